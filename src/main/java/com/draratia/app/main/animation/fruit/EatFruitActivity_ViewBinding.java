/*
 * Binds EatFruitActivity's single Lottie view from the inflated layout and clears it on unbind;
 * findRequiredViewAsType fails when the id is absent or the view has another type.
 */
package com.draratia.app.main.animation.fruit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.draratia.app.R;

public class EatFruitActivity_ViewBinding implements Unbinder {
    public EatFruitActivity target;

    public EatFruitActivity_ViewBinding(EatFruitActivity target, View source) {
        this.target = target;

        target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        EatFruitActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieView = null;
    }
}
