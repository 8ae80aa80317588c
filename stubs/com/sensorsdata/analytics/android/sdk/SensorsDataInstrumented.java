// Stand-in for the SensorsData Android SDK's SensorsDataInstrumented (not in this build): the mark its Gradle
// plug-in leaves on methods it has instrumented. It carries no behaviour.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface SensorsDataInstrumented {
}
