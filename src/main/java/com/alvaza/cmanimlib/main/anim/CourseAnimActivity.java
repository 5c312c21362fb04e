/*
 * Plays a Lottie progress animation picked by an integer type, then opens a completion page or
 * just closes. start() puts the type and source into the intent, and init() reads them back along
 * with a memory size and a redirect flag. init() then asks AnimResolver for the hint, title,
 * animation file and image folder, and attaches the listeners. As progress passes fixed fractions,
 * the update listener swaps hint strings or marks boost-panel rows done, and the end listener
 * hands off to goToCompletePage(). Playback is paused in onPause and resumed in onResume.
 */
package com.alvaza.cmanimlib.main.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmanimlib.R;
import com.alvaza.cmanimlib.main.result.CompletePageActivityOld;
import com.model.base.view.MyToolbar;
import com.alvaza.cmanimlib.view.NetworkBoostLayout;

import anim.AnimLib;
import core.anim.lib.log.event.AnimEventLogger;
import core.anim.lib.main.base.BaseActivity;
import app.module.anim.main.model.AnimationSpec;
import core.anim.lib.main.bean.BoostItem;
import app.util.AnimResolver;

public class CourseAnimActivity extends BaseActivity {

    /**
     * Read from the "course_anim_type" extra and defaults to 0. It selects the spec, the hint
     * schedule, the boost panel and the completion route.
     */
    public int animType;
    public String fromSource;

    /**
     * 进入完成页要带的清理内存大小
     */
    public String memorySize;
    /**
     * When true, goToCompletePage only finishes and skips the completion page. start() never sets
     * this extra, so it stays false on that path.
     */
    public boolean isToOther = false;
    public MyToolbar toolbar;
    public LottieAnimationView scanAnimView;
    public TextView hintText;
    /**
     * While true, onBackPressed returns without doing anything, and this also covers the toolbar
     * close button.
     */
    public boolean backBlocked;
    public boolean isAnimEnd;
    /**
     * Only matters for type 12. While this is false, the end of the animation closes the screen
     * without logging the end or opening the completion page.
     */
    public boolean isWaitForAdFinished = false;

    public NetworkBoostLayout enhanceLayout;

    public CourseAnimActivity() {
        super(0);
    }

    /**
     * A null context is ignored silently. memorySize and isToOther are not set here, so they
     * default to null and false.
     */
    public static void start(Context context, int type, String from) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CourseAnimActivity.class);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!Activity.class.isAssignableFrom(context.getClass())) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("course_anim_type", type);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_activity_course_anim;
    }

    @SuppressLint("ResourceType")
    @Override
    public void init() {
        scanAnimView = (LottieAnimationView) findViewById(R.id.lottie_scan);
        toolbar = (MyToolbar) findViewById(R.id.anim_my_toolbar);
        hintText = (TextView) findViewById(R.id.tv_anim_hint);
        enhanceLayout = (NetworkBoostLayout) findViewById(R.id.network_boost_layout);

        // The root background and the theme both use the same AnimLib colour resource.
        findViewById(R.id.lib_anim_content)
                .setBackgroundColor(getResources().getColor(AnimLib.getColor()));
        applyThemeColor(AnimLib.getColor());

        // If there is no intent, every field keeps its default, so animType stays 0.
        if (getIntent() != null) {
            this.fromSource = getIntent().getStringExtra("from");
            this.animType = getIntent().getIntExtra("course_anim_type", 0);
            this.memorySize = getIntent().getStringExtra("clean_memory_size");
            this.isToOther = getIntent().getBooleanExtra("is_to_other", false);
        }

        scanAnimView.clearAnimation();

        // Each empty field in the spec leaves the value from the layout in place.
        final AnimationSpec spec = AnimResolver.INSTANCE.createAnimation(animType);
        if (!TextUtils.isEmpty(spec.getHint())) {
            hintText.setText(spec.getHint());
        }
        if (!TextUtils.isEmpty(spec.getTitle())) {
            toolbar.setTitle(spec.getTitle());
        }
        if (!TextUtils.isEmpty(spec.getAnimationPath())) {
            scanAnimView.setAnimation(spec.getAnimationPath());
        }
        if (!TextUtils.isEmpty(spec.getImageAssetsFolder())) {
            scanAnimView.setImageAssetsFolder(spec.getImageAssetsFolder());
        }
        // Type 12 loops with no repeat limit.
        if (animType == 12) {
            scanAnimView.setRepeatCount(ValueAnimator.INFINITE);
        }
        // Animator listeners exist from API 11 onward.
        if (Build.VERSION.SDK_INT >= 11) {
            scanAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimEnd = true;
                    if (animType == 12 && !isWaitForAdFinished) {
                        finish();
                        return;
                    }
                    AnimEventLogger.logAnimEnd(animType);
                    CourseAnimActivity.this.goToCompletePage();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
        // If the animated value cannot be cast to float, progress stays 0. That matches no band,
        // so the hint text is left unchanged.
        scanAnimView.addAnimatorUpdateListener(animation -> {
            if (animation == null || hintText == null) {
                return;
            }
            float animatedProgress = 0;
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    animatedProgress = (float) animation.getAnimatedValue();
                } catch (Exception e) {
                    // do nothing
                }
            }
            // Type 3 uses quarter bands, so progress 0.6 shows save_battery_animation_3. Exactly
            // 0.5 or 0.75 matches no branch and keeps the previous text. Within a band the same
            // text is set again on every frame.
            if (animType == 3) {
                if (animatedProgress > 0.25 && animatedProgress < 0.5) {
                    hintText.setText(R.string.save_battery_animation_2);
                } else if (animatedProgress > 0.5 && animatedProgress < 0.75) {
                    hintText.setText(R.string.save_battery_animation_3);
                } else if (animatedProgress > 0.75) {
                    hintText.setText(R.string.save_battery_animation_4);
                }

            } else if (animType == 2) {

                // Type 2 uses sixth-wide bands, so progress 0.4 falls in 0.34–0.5 and shows
                // cool_down_animation_3.
                if (animatedProgress > 0.17 && animatedProgress < 0.34) {
                    hintText.setText(R.string.cool_down_animation_2);
                } else if (animatedProgress > 0.34 && animatedProgress < 0.5) {
                    hintText.setText(R.string.cool_down_animation_3);
                } else if (animatedProgress > 0.5 && animatedProgress < 0.67) {
                    hintText.setText(R.string.cool_down_animation_4);
                } else if (animatedProgress > 0.67 && animatedProgress < 0.84) {
                    hintText.setText(R.string.cool_down_animation_5);
                } else if (animatedProgress > 0.84) {
                    hintText.setText(R.string.cool_down_animation_6);
                }
            } else if (animType == 12 || animType == 11 || animType == 14
                    || animType == 15 || animType == 16) {
                // Row 0 is completed while progress is between 0.4 and 0.5, and row 1 after 0.9.
                // The call repeats on every frame inside a band.
                if (animatedProgress > 0.4 && animatedProgress < 0.5) {
                    enhanceLayout.completeItem(0);
                } else if (animatedProgress > 0.9) {
                    enhanceLayout.completeItem(1);
                }
            }
        });
        // The close button goes through onBackPressed so that backBlocked still applies.
        toolbar.setOnClickCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The title and description arrays are paired by index, and each pair becomes one panel
        // row.
        if (animType == 11) {
            showBoostPanel("正在加速...", new String[]{
                    "WiFi信号增强",
                    "优化网络节点"
            }, new String[]{"防止信号频段干扰",
                    "选择最优路径"});
        }
        if (animType == 14) {
            showBoostPanel("正在扫描...", new String[]{
                    "是否存在其他设备连接",
                    "优化网络节点"
            }, new String[]{"防止他人蹭网",
                    "选择最优路径"});
        }
        if (animType == 15) {
            showBoostPanelWithWifi("正在扫描...", new String[]{
                    "移动信号增强",
                    "优化网络节点"
            }, new String[]{"防止信号频段干扰",
                    "选择最优路径"}, "移动网络");
        }
        if (animType == 16) {
            showBoostPanelWithWifi("正在扫描...", new String[]{
                    "检测当前网络安全情况"
            }, new String[]{"防止盗取信息"}, "移动网络");
        }

        // The end of the animation is logged in the end listener, except when type 12 closes
        // early.
        AnimEventLogger.logAnimStart(animType);
    }

    public final void showBoostPanel(String tip, String[] title, String[] decirption) {
        showBoostPanelWithWifi(tip, title, decirption, null);
    }

    public final void showBoostPanelWithWifi(String tip, String[] title, String[] decirption, String wifiname) {
        // An empty tip or empty arrays leave the panel hidden. decirption must have at least as
        // many entries as title, or indexing it in the loop throws.
        if (TextUtils.isEmpty(tip) || title == null || title.length <= 0 || decirption == null || decirption.length <= 0) {
            return;
        }
        enhanceLayout.setVisibility(View.VISIBLE);
        enhanceLayout.setTitle(tip);
        // showBoostPanel passes null here, so the layout keeps its own Wi-Fi label.
        if (!TextUtils.isEmpty(wifiname)) {
            enhanceLayout.setWifiName(wifiname);
        }
        for (int i = 0; i < title.length; i++) {
            enhanceLayout.addItem(new BoostItem(R.drawable.ic_wifi_boosting, title[i], decirption[i]));
        }

    }

    /**
     * For example, type 2 calls launch(), while type 4 calls launchWithMemorySize() to carry the
     * cleaned memory size. Finishing afterwards removes this screen from the back stack.
     */
    public final void goToCompletePage() {
        if (isToOther) {
            finish();
            return;
        }
        if (animType != 0
                && animType != 4
                && animType != 6
                && animType != 7
                && animType != 8) {
            CompletePageActivityOld.launch(this, animType, fromSource);
        } else {
            CompletePageActivityOld.launchWithMemorySize(this, animType, memorySize, fromSource);
        }
        this.finish();
    }

    @Override
    public void onBackPressed() {
        if (backBlocked) {
            return;
        }

        // If the superclass throws while handling back, the stack trace is printed and the
        // activity is closed directly instead.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing here and resuming in onResume keeps playback stopped while the screen is not in
        // the foreground.
        scanAnimView.pauseAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        scanAnimView.resumeAnimation();
    }
}
