package com.quavafen.stepaward.business.mall;

/**
 * Hands a launch request the app doesn't handle to the mall.
 */
public interface IMallService {

    /**
     * @return true when the mall opened a page for the launch JSON
     */
    boolean handlerLaunch(String json);
}
