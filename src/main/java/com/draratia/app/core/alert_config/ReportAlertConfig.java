/*
 * Empty placeholder; the Context given to the constructor is unused.
 */
package com.draratia.app.core.alert_config;

import android.content.Context;

public class ReportAlertConfig {

    public ReportAlertConfig(Context context) {
    }
}
