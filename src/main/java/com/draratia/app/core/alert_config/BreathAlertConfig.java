/*
 * Empty placeholder whose constructor takes a Context and ignores it.
 */
package com.draratia.app.core.alert_config;

import android.content.Context;

public class BreathAlertConfig {

    public BreathAlertConfig(Context context) {

    }
}
