/*
 * Holds no state; the constructor takes a Context and ignores it.
 */
package com.draratia.app.core.alert_config;

import android.content.Context;

public class PlankAlertConfig  {

    public PlankAlertConfig(Context context) {
    }
}
