/*
 * Holds a partial wake lock while the screen is off. On screen-off it drops any earlier lock and
 * acquires a new one tagged "ScreenReceiver", and on screen-on it releases it. The lock lives in
 * an instance field, so only the receiver object that took it can release it.
 */
package com.draratia.app.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import app.core.wakelock.WakeLockManager;
import app.core.wakelock.WakeLockManagerImpl;

public class ScreenReceiver extends BroadcastReceiver {

    // 类加载时创建实例
    static {
        new ScreenReceiver();
    }

    public WakeLockManager wakeLock;

    public ScreenReceiver(){

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

                // Releasing before re-creating keeps two screen-off broadcasts in a row from
                // leaving the first lock held.
                if(wakeLock != null){
                    wakeLock.release();
                    wakeLock = null;
                }
                wakeLock = new WakeLockManagerImpl();
                wakeLock.createWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ScreenReceiver");
                wakeLock.acquireLock();

            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

                if(wakeLock != null){
                    wakeLock.release();
                    wakeLock = null;
                }
            }
        }catch (Exception e){
        }
    }
}
