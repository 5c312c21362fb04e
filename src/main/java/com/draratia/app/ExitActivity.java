/*
 * Screen shown when leaving the app: launch opens it from any Context, and onCreate shows the exit
 * layout and records one exit event through ExitLogger.
 */
package com.draratia.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.analytics2.ExitLogger;
import cm.logic.tool.CMExitActivity;

public class ExitActivity extends CMExitActivity {

    public static void launch(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ExitActivity.class);
        // An Application context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // there; an activity context starts it in its own task.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        //日志
        ExitLogger.logExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
