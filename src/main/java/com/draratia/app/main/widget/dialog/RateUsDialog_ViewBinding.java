/*
 * Connects RateUsDialog's three view fields to the views in its layout and clears them again
 * later. The constructor looks up each view by id and type, and unbind sets the fields back to
 * null. Each binding can be unbound only once.
 */
package com.draratia.app.main.widget.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratia.app.R;
import com.draratia.app.main.widget.StarRatingBar;

public class RateUsDialog_ViewBinding implements Unbinder {
  public RateUsDialog target;

  public RateUsDialog_ViewBinding(RateUsDialog target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the stated type, and the quoted
    // text names the field in that error.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", StarRatingBar.class);
    target.btnDialogActionCancel = Utils.findRequiredViewAsType(source, R.id.btn_dialog_action_cancel, "field 'btnDialogActionCancel'", Button.class);
    target.btnDialogActionConfirm = Utils.findRequiredViewAsType(source, R.id.btn_dialog_action_confirm, "field 'btnDialogActionConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    RateUsDialog target = this.target;
    // Target is cleared before the fields, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.btnDialogActionCancel = null;
    target.btnDialogActionConfirm = null;
  }
}
