/*
 * Lifecycle callbacks every presenter implements: resume, pause and destroy.
 */
package com.quavafen.stepaward.business.presenter;

public interface Presenter {

    void resume();

    void pause();

    void destroy();
}
