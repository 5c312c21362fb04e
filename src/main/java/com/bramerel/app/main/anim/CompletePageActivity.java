/*
 * Shows the result screen for one of four optimize kinds, passed in as an int extra, with a title,
 * a tick image and an info line. launch starts the screen with the type. onCreate sets the layout
 * and then calls init, which binds the views, styles the toolbar, gets the mediation and cooling
 * helpers, fills the ad container with the view ad and calls showResult. showResult hands the type
 * to ResultHelper.show, and the callback it invokes picks the info text, in some branches
 * recording the type in the cooling state store. A back press asks for the page ad; when that ad
 * closes, the listener finishes the activity.
 */
package com.bramerel.app.main.anim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;
import cm.tt.cmmediationchina.core.in.IMediationMgrListener;

import com.bramerel.app.R;
import com.bramerel.app.main.base.BaseActivity;
import com.model.base.view.MyToolbar;

import app.core2.PhotoFactory;
import app.feature.battery.CoolingService;
import app.feature.cooling.CoolingMgr;
import app.photo.lib.home.result.ResultHelper;

import java.util.Random;

public class CompletePageActivity extends BaseActivity {

    public MyToolbar toolbar;
    public RelativeLayout adContainer;
    public TextView infoText;
    public IMediationMgr mediationMgr;
    public ImageView tickView;
    public CoolingService statusStore;
    public String resultValue;
    public CoolingMgr coolHelper;

    /**
     * Read in init from the "optimize_type" extra. Only 1 to 4 match a case in showResult.
     */
    public int optimizeType; //0，Bad input 1，Cooling helper 2，Battery Saver 3，Clean greatly 4, Boost up

    /**
     * Stores the type under "optimize_type", the key init reads back, and plays the slide
     * transition on the calling activity.
     */
    public static void launch(Activity context,int type) {
        Intent intent = new Intent(context, CompletePageActivity.class);
        intent.putExtra("optimize_type",type);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_slide_right, R.anim.anim_slide_left);
    }

    public final void init() {
        toolbar = findViewById(R.id.my_toolbar);
        adContainer = findViewById(R.id.fl_ad_container);
        infoText = findViewById(R.id.tv_optimize_info);
        tickView = findViewById(R.id.tick_view);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_back);
        drawable.setTint(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setLeftIcon(drawable);
        toolbar.setTitleColor(R.color.colorWhite);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blueMain));

        // The listener is registered here, before any ad is shown, so the close callback for the
        // page ad is not missed.
        mediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        mediationMgr.addListener(this, adListener);

        coolHelper = PhotoFactory.getInstance().createInstance(CoolingMgr.class);
        statusStore = PhotoFactory.getInstance().createInstance(CoolingService.class);

        // Fills the container with the "view_ad_result" ad, which CourseAnimActivity requested
        // while its animation was playing.
        mediationMgr.showAdView("view_ad_result", adContainer);

        Intent intent = getIntent();
        // A missing extra falls back to 1, the cooling result.
        optimizeType = intent.getIntExtra("optimize_type",1);
        showResult(optimizeType);
    }

    public final int getLayoutId() {
        return R.layout.activity_complete_page;
    }



    /**
     * Each case sets a title and a tick drawable. For example, type 3 gives the clean title and
     * clean tick. A type such as 0 or 5 matches no case, so the toolbar gets an empty title and
     * setImageResource receives 0.
     */
    public final void showResult(final int type) {
        String tit="";
        int tick = 0;
        switch (type){
            case 1:
                tit = getString(R.string.cooler_text);
                tick = R.drawable.icon_cool_wancheng;
                break;
            case 3:
                tit = getString(R.string.clean_text);
                tick = R.drawable.icon_clean_wancheng;
                break;
            case 4:
                tit = getString(R.string.boost_text);
                tick = R.drawable.icon_boost_wancheng;
                break;
            case 2:
                tit = getString(R.string.battery_saver_text);
                tick = R.drawable.icon_bartery_wancheng;
                break;
        }
        toolbar.setTitle(tit);
        toolbar.setOnClickCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tickView.setImageResource(tick);

        ResultHelper.show(type, new ResultHelper.Callback() {
            @Override
            public void onSaveBattery() {
                // Checks cooling state 2 whatever the type is. While that state is active it only
                // shows complete_info_over; otherwise it records the type and shows the level that
                // coolHelper returns for that type.
                if (statusStore.isCoolingDown(2)) {
                    infoText.setText(R.string.complete_info_over);
                } else {
                    statusStore.markCooled(type);
                    resultValue = coolHelper.getCoolingLevel(type);
                    infoText.setText(getString(R.string.complete_info_save_battery, resultValue));
                }
            }

            @Override
            public void onCooldown() {
                // The type is recorded only when state 1 is not active, but a figure is shown in
                // both cases.
                if (!statusStore.isCoolingDown(1)) {
                    statusStore.markCooled(type);
                }
                // nextInt(50) gives 0 to 49, and dividing by 10f gives 0.0 to 4.9; for example, 37
                // becomes "3.7".
                int temp = new Random().nextInt(50);
                resultValue = String.valueOf(temp / 10f);
                infoText.setText(getString(R.string.complete_info_cooldown, resultValue));
            }

            @Override
            public void onNone() {
                infoText.setText(R.string.complete_info_over);
            }

            @Override
            public void onSkipped() {
                infoText.setText(R.string.complete_info_over);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Asks for the page ad with scene "back" but ignores the result, so the default back
        // handling runs every time.
        if (mediationMgr!=null){
            mediationMgr.showAdPage(this, "page_ad_result", "back");
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before init, because init looks up views by id.
        setContentView(getLayoutId());
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the page ad and removes the listener that init registered.
        if (mediationMgr != null) {
            mediationMgr.releaseAd("page_ad_result");
            mediationMgr.removeListener(adListener);
        }
    }

    //广告的各种监听, 如何广告展示/关闭/获取失败..等等状态
    public IMediationMgrListener adListener = new SimpleMediationMgrListener() {
        @Override
        public void onAdClosed(IMediationConfig config, Object ad) {
            super.onAdClosed(config, ad);
            // Only the page ad's close finishes the activity; closes from other keys, such as the
            // view ad, are ignored.
            if ("page_ad_result".equals(config.getAdKey())) {
                finish();
            }
        }
    };
}
