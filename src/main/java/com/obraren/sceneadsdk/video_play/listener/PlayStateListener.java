package com.obraren.sceneadsdk.video_play.listener;

/**
 * 播放状态监听
 */
public interface PlayStateListener {

    /**
     * 开始播放
     */
    void onStart();

    /**
     * 暂停播放
     */
    void onPause();
}
