/*
 * Manager contract told when a dialog with a given id is dismissed, and asked to open a page from
 * a host activity.
 */
package app.dialog;

import cm.lib.core.in.ICMMgr;

import androidx.fragment.app.FragmentActivity;

public interface DialogCallback extends ICMMgr {
    void onDialogDismiss(FragmentActivity ctx, int id);

    void enterPage(FragmentActivity hostActivity, int id, boolean isConfirm);
}
