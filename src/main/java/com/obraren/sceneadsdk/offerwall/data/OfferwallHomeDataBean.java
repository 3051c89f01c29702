package com.obraren.sceneadsdk.offerwall.data;

/**
 * The offerwall home page's data, carried by OfferwallHomeEvent.
 */
public class OfferwallHomeDataBean {
}
