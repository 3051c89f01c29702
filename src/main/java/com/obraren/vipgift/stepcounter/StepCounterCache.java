package com.obraren.vipgift.stepcounter;

/**
 * The step record: today's steps (currStep), the sensor's running total they were counted up to
 * (stepOffset) and when (stepToday), plus the previous sensor total and time.
 */
public class StepCounterCache {

    public long stepToday;
    public float currStep;
    public float stepOffset;
    public float lastStepOffset;
    public long lastStepToday;
}
