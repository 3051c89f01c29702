package com.quavafen.stepaward.module.steppage;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.vipgift.stepcounter.StepManager;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.StepEvent;
import com.quavafen.stepaward.business.event.WeixinStepEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.scene.launch.StepSupportNotifier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The step tab: today's steps from the step counter sensor, posted as StepEvent, above the tab's web page.
 */
public class StepFragment extends BaseFragment {

    private TextView stepNumView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step, container, false);
        stepNumView = view.findViewById(R.id.tv_step_num);
        showSteps((int) StepManager.getInstance().getCurrentStep());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // The counter outlives the page, so it only posts the steps; it is started once, and the web page is told
        // whether the device counts steps.
        StepManager.getInstance().startStepCounter(StepFragment::postSteps);
        SensorManager sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        StepSupportNotifier.notifyWebAfterInit(true,
                sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null);
        showTabPage(R.id.fl_step_web);
    }

    private static void postSteps(int steps) {
        EventBus.getDefault().post(new StepEvent(steps));
    }

    private void showSteps(int steps) {
        stepNumView.setText(getString(R.string.steps_today, steps));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepEvent(StepEvent event) {
        showSteps(event.getStepNum());
    }

    /**
     * The page counts WeChat steps instead of the device's: the device's count is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinStepEvent(WeixinStepEvent event) {
        stepNumView.setVisibility(event.isWeixinStep() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
