/*
 * Holds no state; the constructor receives a Context and discards it.
 */
package com.draratia.app.core.alert_config;

import android.content.Context;

public class DrinkAlertConfig {

    public DrinkAlertConfig(Context context) {
    }
}
