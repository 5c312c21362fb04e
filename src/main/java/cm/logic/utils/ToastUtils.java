/*
 * Shows a short toast through the application context held by CMLogicFactory.
 */
package cm.logic.utils;

import android.widget.Toast;

import cm.logic.CMLogicFactory;

public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(CMLogicFactory.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
