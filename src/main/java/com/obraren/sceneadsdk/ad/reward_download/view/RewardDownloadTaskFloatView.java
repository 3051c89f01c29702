package com.obraren.sceneadsdk.ad.reward_download.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.reward_download.data.DownloadTask;
import com.obraren.sceneadsdk.ad.reward_download.listener.DownloadListener;
import com.obraren.sceneadsdk.ad.reward_download.listener.DownloadUpdateListener;

/**
 * Floating view over the main activity that shows the reward download in progress; hidden until
 * a task updates. A download notifier's events update it, the task named by its id.
 */
public class RewardDownloadTaskFloatView extends FrameLayout implements DownloadUpdateListener, DownloadListener {
    private final TextView taskText;

    public RewardDownloadTaskFloatView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sceneadsdk_reward_download_float_view, this, true);
        taskText = findViewById(R.id.tv_download_task);
        taskText.setVisibility(View.GONE);
    }

    @Override
    public void onUpdate(DownloadTask task) {
        if (task == null || task.getProgress() >= 100) {
            taskText.setVisibility(View.GONE);
            return;
        }
        taskText.setText(getResources().getString(R.string.sceneadsdk_download_task_progress, task.getAppName(), task.getProgress()));
        taskText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDownloadStart(String taskId) {
        onUpdate(task(taskId, 0));
    }

    @Override
    public void onDownloadSuccess(String taskId) {
        onUpdate(task(taskId, 100));
    }

    @Override
    public void onDownloadFailed(String taskId) {
        onUpdate(null);
    }

    @Override
    public void onInstall(String taskId) {
    }

    private static DownloadTask task(String taskId, int progress) {
        DownloadTask task = new DownloadTask();
        task.setAppName(taskId);
        task.setProgress(progress);
        return task;
    }
}
