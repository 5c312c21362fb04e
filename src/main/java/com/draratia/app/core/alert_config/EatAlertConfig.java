/*
 * Empty placeholder; its constructor accepts a Context and does nothing.
 */
package com.draratia.app.core.alert_config;

import android.content.Context;

public class EatAlertConfig  {

    public EatAlertConfig(Context context) {
    }
}
