/*
 * Plays a Lottie animation once and, when it ends, replaces itself with EatCompleteActivity and
 * records a "pull_fruit" entry through HealthEntryService. The animation starts in onResume,
 * pauses in onPause and continues from where it stopped on the next resume. The end listener is
 * attached in init and detached in onDestroy.
 */
package com.draratia.app.main.animation.fruit;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.draratia.app.R;
import app.data.AppFactory;
import app.data.health.HealthEntryService;
import app.ui.base.BaseViewActivity;

public class EatFruitActivity extends BaseViewActivity {

    @BindView(R.id.lottie_view)
    public LottieAnimationView lottieView;
    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The next screen opens before the entry is recorded, so a missing service only skips
            // the record and not the navigation.
            EatFruitActivity.this.openCompleteScreen();
            HealthEntryService service = AppFactory.getInstance().createInstance(HealthEntryService.class);
            if (service != null) {
                service.recordPull("pull_fruit", 100);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Starting an activity from a context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK, so
     * the flag is added only in that case; a null context does nothing.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EatFruitActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_eat_fruit;
    }

    public final void openCompleteScreen() {
        startActivity(new Intent(EatFruitActivity.this, EatCompleteActivity.class));
        onDataReady();
        // Finishing removes this screen from the back stack, so Back on the completion screen does
        // not replay the animation.
        finish();
    }

    @Override
    public void init() {
        super.init();
        lottieView.addAnimatorListener(animatorListener);
    }

    @Override
    public void onBackPressed() {
        onLayoutReady();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (lottieView != null && animatorListener != null) {
            lottieView.removeAnimatorListener(animatorListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        lottieView.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress above zero means the animation ran before a pause, so it continues; at 0 it
        // starts from the beginning.
        if (lottieView.getProgress() > 0f) {
            lottieView.resumeAnimation();
        } else {
            lottieView.playAnimation();
        }
    }

}
