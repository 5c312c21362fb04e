/*
 * Empty placeholder whose constructor ignores the given Context.
 */
package com.draratia.app.core.alert_config;

import android.content.Context;

public class NeckAlertConfig {

    public NeckAlertConfig(Context context) {
    }
}
