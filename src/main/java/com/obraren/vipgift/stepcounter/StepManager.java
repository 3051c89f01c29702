package com.obraren.vipgift.stepcounter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.alibaba.fastjson.JSON;
import com.obraren.vipgift.base.utils.date.DateHelper;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;

/**
 * Counts today's steps from the step-counter sensor, whose value is a running total since boot.
 * Each sensor value adds its growth since the last one to today's steps; a new day starts from
 * zero. The record is kept in preferences and can be overwritten by the server's.
 */
public class StepManager {

    /** Step length in metres and energy per step in kilocalories. */
    private static final double STEP_METERS = 0.6;
    private static final double STEP_KCAL = 0.04;
    private static final String KEY_STEP_COUNTER_CACHE = "key_step_counter_cache";

    /**
     * Told of today's steps on each sensor value.
     */
    public interface StepCounterListener {
        void onStepChanged(int allStep);
    }

    private static volatile StepManager instance;

    private StepCounterCache cache;
    private SensorEventListener sensorListener;

    public static StepManager getInstance() {
        if (instance == null) {
            synchronized (StepManager.class) {
                if (instance == null) {
                    instance = new StepManager();
                }
            }
        }
        return instance;
    }

    private StepManager() {
        String json = preferences().getString(KEY_STEP_COUNTER_CACHE, null);
        if (json != null) {
            cache = JSON.parseObject(json, StepCounterCache.class);
        }
    }

    private static SharedPreferenceUtils preferences() {
        return SharedPreferenceUtils.getDefaultSharedPreference(ContextHolder.getApplicationContext());
    }

    private void save() {
        SharedPreferenceUtils preferences = preferences();
        preferences.putString(KEY_STEP_COUNTER_CACHE, JSON.toJSONString(cache));
        preferences.commit();
    }

    /**
     * The kept record, or null before the first count.
     */
    public synchronized StepCounterCache getStepCounterCache() {
        return cache;
    }

    /**
     * Takes the server's record: today's steps, its time and the sensor total it was counted to.
     */
    public synchronized void synchronousStepData(float currStep, long stepToday, float counterStep) {
        if (cache == null) {
            cache = new StepCounterCache();
        }
        cache.lastStepOffset = cache.stepOffset;
        cache.lastStepToday = cache.stepToday;
        cache.currStep = currStep;
        cache.stepToday = stepToday;
        cache.stepOffset = counterStep;
        save();
    }

    /**
     * Starts listening to the step-counter sensor; false when the device has none or it already
     * runs.
     */
    public synchronized boolean startStepCounter(final StepCounterListener listener) {
        if (sensorListener != null) {
            return false;
        }
        SensorManager sensorManager = (SensorManager) ContextHolder.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            return false;
        }
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                int steps = onCounter(event.values[0], System.currentTimeMillis());
                if (listener != null) {
                    listener.onStepChanged(steps);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        return true;
    }

    /**
     * Adds a sensor total to the record and returns today's steps. A total below the kept one
     * means the device restarted, so the whole total is new.
     */
    synchronized int onCounter(float counter, long now) {
        if (cache == null) {
            cache = new StepCounterCache();
            cache.stepOffset = counter;
        } else if (DateHelper.getIntervalDays(DateHelper.currentTimeMillisToNatureDay(cache.stepToday),
                DateHelper.currentTimeMillisToNatureDay(now)) != 0) {
            cache.currStep = 0;
        } else {
            float growth = counter >= cache.stepOffset ? counter - cache.stepOffset : counter;
            cache.currStep += growth;
        }
        cache.lastStepOffset = cache.stepOffset;
        cache.lastStepToday = cache.stepToday;
        cache.stepOffset = counter;
        cache.stepToday = now;
        save();
        return (int) cache.currStep;
    }

    /**
     * Today's steps; 0 when the record is from another day.
     */
    public synchronized long getCurrentStep() {
        if (cache == null || DateHelper.getIntervalDays(DateHelper.currentTimeMillisToNatureDay(cache.stepToday),
                DateHelper.currentTimeMillisToNatureDay(System.currentTimeMillis())) != 0) {
            return 0;
        }
        return (long) cache.currStep;
    }

    public double getCurrentStepConvertKilometers() {
        return getCurrentStep() * STEP_METERS / 1000;
    }

    public double getCurrentStepConvertCalories() {
        return getCurrentStep() * STEP_KCAL;
    }
}
