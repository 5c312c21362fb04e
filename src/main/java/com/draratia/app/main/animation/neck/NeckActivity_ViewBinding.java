/*
 * Binds NeckActivity's two Lottie views, countdown text and background image from the inflated
 * layout and clears them on unbind. findRequiredViewAsType fails when an id is missing or has
 * another view type, so the layout must contain all four.
 */
package com.draratia.app.main.animation.neck;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.draratia.app.R;

public class NeckActivity_ViewBinding implements Unbinder {
    public NeckActivity target;

    public NeckActivity_ViewBinding(NeckActivity target, View source) {
        this.target = target;

        target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
        target.lottieLoad = Utils.findRequiredViewAsType(source, R.id.lottie_load, "field 'lottieLoad'", LottieAnimationView.class);
        target.tvEatCountDown = Utils.findRequiredViewAsType(source, R.id.tv_eat_count_down, "field 'tvEatCountDown'", TextView.class);
        target.ivNeckBg = Utils.findRequiredViewAsType(source, R.id.iv_neck_bg, "field 'ivNeckBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        NeckActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than repeat the work; the
        // activity fields are then nulled so the activity no longer holds its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieView = null;
        target.lottieLoad = null;
        target.tvEatCountDown = null;
        target.ivNeckBg = null;
    }
}
