/*
 * Empty PlayStateListener callbacks, so subclasses override only the ones they need.
 */
package com.obraren.sceneadsdk.video_play.listener;

public class PlayStateListenerAdapter implements PlayStateListener {

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }
}
