package com.to.tosdk.sg_ad.entity;

/**
 * Stand-in for the TongWan SDK's ad data (obfuscated name); no registry serves it.
 */
public class a {
}
