/*
 * Holds no state; the Context passed to the constructor is unused.
 */
package com.draratia.app.core.alert_config;

import android.content.Context;

public class ExerciseAlertConfig {

    public ExerciseAlertConfig(Context context) {
    }
}
