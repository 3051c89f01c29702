package com.lorvaria.drinkcounter.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void formatsTwelveHourTimeWithMorningOrAfternoon() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("下午 01:05", TimeUtil.getFormatTime(app, 13, 5));
        assertEquals("上午 00:30", TimeUtil.getFormatTime(app, 0, 30));
        assertEquals("下午 12:00", TimeUtil.getFormatTime(app, 12, 0));
        assertEquals("上午 09:15", TimeUtil.getFormatTime(app, 9, 15));
    }
}
