/*
 * Drives one ExoPlayer at a time and turns its state changes into start and pause calls for
 * registered PlayStateListeners. play takes over a player, releasing the previous one, and moves
 * the single AnalyticsListener onto it. release, stop and the static destroy end or pause
 * playback.
 */
package com.obraren.sceneadsdk.video_play;

import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.obraren.sceneadsdk.video_play.listener.PlayStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放管理类
 */
public class VideoPlayerManager {

    private static volatile VideoPlayerManager sInstance;
    private SimpleExoPlayer player;
    private AnalyticsListener analyticsListener;
    private List<PlayStateListener> listeners;

    public static VideoPlayerManager getDefault() {
        if(sInstance == null) {
            synchronized (VideoPlayerManager.class) {
                if(sInstance == null) {
                    sInstance = new VideoPlayerManager();
                }
            }
        }

        return sInstance;
    }

    private VideoPlayerManager() {
        // Only ready-and-playing counts as started; buffering, idle, ended and paused states all
        // report onPause, so listeners may get repeated pauses.
        analyticsListener = new AnalyticsListener() {
            @Override
            public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
                if(playbackState == SimpleExoPlayer.STATE_READY && playWhenReady) {
                    notifyStart();

                } else {
                    notifyPause();
                }
            }
        };

        listeners = new ArrayList<>();
    }

    /**
     * 播放指定地址的视频
     */
    public void play(SimpleExoPlayer player, String url) {
        // 先释放上一个播放
        if(this.player != player) {
            // release() acts on the player held so far, before the field switches to the new one.
            release();
        }
        // When release() ran it has already sent onPause, so listeners get it twice here.
        notifyPause();

        // 设置自动播放
        player.setPlayWhenReady(true);
        // 设置视频文件
        player.prepare(buildMediaSource(Uri.parse(url)), true, false);
        // 设置播放状态监听
        player.addAnalyticsListener(analyticsListener);

        // The old player drops the shared listener, so its events stop reaching this manager's
        // listeners.
        if(this.player != null && this.player != player) {
            this.player.removeAnalyticsListener(analyticsListener);
        }

        // 赋予新对象的引用
        this.player = player;
    }

    /**
     * 释放当前播放对象，并且通知回调
     */
    public void release() {
        // The reference is kept, so a later play with this same player does not release it again.
        if(player != null) {
            player.release();
        }

        notifyPause();
    }

    /**
     * 暂停播放器
     */
    public void stop(){
        // Clearing playWhenReady fires a state change, so listeners get onPause through the
        // analytics listener.
        if(player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * 清除播放器的监听 和 释放播放器 资源
     */
    public static void destroy(){
        // Works on the instance without discarding it: afterwards getDefault returns the same
        // manager with no player and no listeners.
        if(sInstance != null) {
            if(sInstance.player != null) {
                sInstance.player.removeAnalyticsListener(sInstance.analyticsListener);
                sInstance.player.release();
                sInstance.player = null;
            }

            if(sInstance.listeners != null) {
                sInstance.listeners.clear();
            }
        }
    }

    /**
     * 设置视频文件
     */
    private MediaSource buildMediaSource(Uri uri) {
        // A progressive single-file source over HTTP, with "exoplayer-codelab" as the user agent.
        return new ProgressiveMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab")).
                createMediaSource(uri);
    }

    public void addPlayStateListener(PlayStateListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per event.
        if(listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayStateListener(PlayStateListener listener) {
        if(listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void notifyStart() {
        for(PlayStateListener listener : listeners) {
            listener.onStart();
        }
    }

    private void notifyPause() {
        for(PlayStateListener listener : listeners) {
            listener.onPause();
        }
    }
}
