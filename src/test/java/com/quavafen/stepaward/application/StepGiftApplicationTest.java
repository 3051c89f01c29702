package com.quavafen.stepaward.application;

import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepGiftApplicationTest {

    @Test
    public void createsTheApplicationFromTheManifest() {
        StepGiftApplication application = (StepGiftApplication) RuntimeEnvironment.getApplication();
        assertSame(application, StepGiftApplication.getInstance());
    }
}
