// Stand-in for the Sensors Analytics SDK's marker of pages left out of $AppViewScreen (see SensorsDataAPI).
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SensorsDataIgnoreTrackAppViewScreen {
}
