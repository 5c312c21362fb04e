/*
 * Wires SecurityEndActivity to its inflated layout. It looks up the required back image and Lottie
 * view by id, stores them in the activity's fields, and sends back-image clicks to onViewClicked
 * through a debouncing listener. unbind reverses all of this and can succeed only once.
 */
package com.alvaza.cmanimlib.main.security;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmanimlib.R;

public class SecurityEndActivity_ViewBinding implements Unbinder {
  public SecurityEndActivity target;

  public View imageBackView;

  public SecurityEndActivity_ViewBinding(final SecurityEndActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    // Kept so unbind can still detach the click listener after the activity's field has been
    // cleared.
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lottieEnd = Utils.findRequiredViewAsType(source, R.id.lottie_end, "field 'lottieEnd'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    SecurityEndActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.lottieEnd = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
