/*
 * Shows a full-screen page for one unlocked badge, which arrives as a Parcelable BadgeBean in the
 * launch intent. start packs the badge into the intent. init creates the settings and notification
 * services, then initView fills the logo and two text lines by badge category, and
 * startUnlockAnimation pops the logo before the Lottie view plays. The badge level kept in
 * badgeType decides how the page is left: for level 1 both the back key and the button open
 * MainActivity before finishing, and for any other level the page just finishes.
 */
package com.draratia.app.main.reached;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.draratia.app.R;
import com.draratia.app.core.bean.BadgeBean;
import com.alvaza.cmmagnify.main.MainActivity;

import app.data.AppFactory;
import app.notify.NotifyService;
import app.settings.AppSettings;
import app.ui.frame.BaseActivity2;
import com.draratia.app.util.BadgeImageHelper;

import java.text.DecimalFormat;

/**
 * 成就解锁页面
 */
public class UnlockedActivity extends BaseActivity2 {


    public static void start(Context context, BadgeBean badgeBean) {

        final Intent intent = new Intent();
        intent.setClass(context, UnlockedActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context, such as a service
        // or the application, starts an activity; an Activity caller keeps the page in its own
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // initView reads the badge back under this same key; with any other key the page would
        // show only its layout defaults.
        intent.putExtra("activity_data", badgeBean);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unloacked;
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_achievement_logo)
    public ImageView ivAchievementLogo;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.btn_got_it)
    public Button btnGotIt;
    @BindView(R.id.lottie_view)
    public LottieAnimationView lottieView;
    @BindView(R.id.tv_content_sub)
    public TextView tvContentSub;
    public AppSettings service;
    public AnimatorSet animatorSet;
    public NotifyService presenter;

    /**
     * Level of the shown badge; it stays 0 until initView reads one, and the back and button
     * handlers compare it to 1.
     */
    public int badgeType = 0;

    @Override
    public void init() {

        // Both services are created before initView, because initView may call setShouldS1 on
        // service; onResume still null-checks them.
        service = AppFactory.getInstance().createInstance(AppSettings.class);
        presenter = AppFactory.getInstance().createInstance(NotifyService.class);

        initView();

        startUnlockAnimation();
    }

    public final void startUnlockAnimation() {
        // Two phases run one after the other on the logo: a 600 ms grow from half size to 1.2
        // times, then a 400 ms settle back to 1.0, one second in all. In each phase scaleX and
        // scaleY move together, so the logo keeps its proportions.
        animatorSet = new AnimatorSet();
        AnimatorSet animatorSetA = new AnimatorSet();
        ObjectAnimator scaleXA = ObjectAnimator.ofFloat(ivAchievementLogo, "scaleX", 0.5f, 1.2F);
        ObjectAnimator scaleYA = ObjectAnimator.ofFloat(ivAchievementLogo, "scaleY", 0.5f, 1.2F);
        animatorSetA.playTogether(scaleXA, scaleYA);
        animatorSetA.setDuration(600);

        AnimatorSet animatorSetB = new AnimatorSet();
        ObjectAnimator scaleXB = ObjectAnimator.ofFloat(ivAchievementLogo, "scaleX", 1.2F, 1.0F);
        ObjectAnimator scaleYB = ObjectAnimator.ofFloat(ivAchievementLogo, "scaleY", 1.2F, 1.0F);
        animatorSetB.playTogether(scaleXB, scaleYB);
        animatorSetB.setDuration(400);

        animatorSet.playSequentially(animatorSetA, animatorSetB);
        // The Lottie animation starts only after both phases end; the set is kept in a field so
        // that onDestroy can stop it.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieView.playAnimation();
            }
        });

        animatorSet.start();
    }

    public final void initView() {
        BadgeBean badgeBean = getIntent().getParcelableExtra("activity_data");
        // With no badge in the intent the method returns early: the views keep their layout
        // content and badgeType stays 0, so leaving the page only finishes it.
        if (null == badgeBean) {
            return;
        }

        int categoryId = badgeBean.getCategory();
        badgeType = badgeBean.getLevel();
        if (badgeType == 1) {
            //用户获得s1，则标记下
            service.setShouldS1(false);
        }
        String subTitle = badgeBean.getBadgeTitle();
        int tarSteps = badgeBean.getCount();
        int index = badgeBean.getId();

        String tip = "";
        String unit = "";
        // Only categories 0, 1 and 3 have a case; any other category leaves the logo and both
        // texts as the layout set them.
        switch (categoryId) {
            // 等级
            case 0:
                // Level badges take their image and second line from the level number and their
                // first line from the badge count.
                ivAchievementLogo.setImageResource(BadgeImageHelper.getLevelResId(this, badgeType));
                tvContent.setText(getString(R.string.unlock_level_content_first, tarSteps));
                tvContentSub.setText(getString(R.string.unlock_level_content_second, badgeType));

                break;

            // 总距离
            case 3:
                // Integer division makes kilometres start at 11000. For 10999, 10999 / 1000 is 10,
                // so it shows as 10,999 with the metre unit. For 25000 the value becomes 25 with
                // the kilometre unit, and the remainder is dropped, so 25999 also shows as 25.
                if (tarSteps / 1000 > 10) {
                    unit = getString(R.string.unit_km);
                    tarSteps = tarSteps / 1000;
                } else {
                    unit = getString(R.string.unit_m);
                }
                ivAchievementLogo.setImageResource(BadgeImageHelper.getBadgeResId(this, index, 2));
                // The #,### pattern inserts grouping separators, e.g. 8000 becomes 8,000 before
                // the unit is appended.
                tip = new DecimalFormat("#,###").format(tarSteps) + unit;
                tvContent.setText(getString(R.string.unlock_total_distance_content_first, tip));
                tvContentSub.setText(getString(R.string.unlock_total_distance_content_second, subTitle));
                break;

            // 今日步数
            case 1:
                ivAchievementLogo.setImageResource(BadgeImageHelper.getBadgeResId(this, index, 2));
                tvContent.setText(getString(R.string.unlock_steps_today_content_first, tarSteps));
                tvContentSub.setText(getString(R.string.unlock_steps_today_content_second, subTitle));
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Same exit rule as the button: a level 1 badge returns to MainActivity before this page
        // closes.
        if (badgeType == 1) {
            MainActivity.start(this);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent status bar together with LAYOUT_FULLSCREEN and LAYOUT_STABLE lets the
        // content draw behind the status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void onDestroy() {
        // Cancelling a running AnimatorSet also delivers onAnimationEnd to its listener, so the
        // Lottie playback is triggered here as well, before super.onDestroy.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume: the pending-unlock-page flag is reset only when it is set,
        // while cancelBadge is called each time.
        if (null != service && service.isNeedToUnlockPage()) {
            service.setNeedToUnlockPage(false);
        }

        if (null != presenter) {
            presenter.cancelBadge();
        }

    }

    @OnClick(R.id.btn_got_it)
    public void onViewClicked() {
        if (badgeType == 1) {
            MainActivity.start(this);
        }
        finish();
    }
}
