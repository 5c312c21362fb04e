package app.dialog;

import cm.lib.core.in.ICMMgr;

import f.o.a.d;

/**
 * Receives dismiss and result events of dialogs, identified by an int id.
 */
public interface DialogCallback extends ICMMgr {
    void onDismiss(d ctx, int id);

    void onDialogResult(d hostActivity, int id, boolean isConfirm);
}
