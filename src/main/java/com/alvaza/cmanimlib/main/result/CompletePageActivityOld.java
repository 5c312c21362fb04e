/*
 * Completion screen shown after an animation task. The static launchers pack the task type, an
 * optional cleaned-memory text and the caller's tag into the intent, then slide the page in. init
 * reads the type and memory size back and titles the toolbar from the animation that AnimResolver
 * builds for the type. It then picks one of two info texts and asks the mediation manager to show
 * the view_ad_result ad in the container.
 */
package com.alvaza.cmanimlib.main.result;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import com.alvaza.cmanimlib.R;
import com.model.base.view.MyToolbar;

import anim.AnimLib;
import app.util.AnimResolver;
import core.anim.lib.main.base.BaseActivity;

/**
 * The completion page after an animation screen: the task's title, what was done (the cleaned
 * memory size when one is given) and the result ad slot.
 */
public class CompletePageActivityOld extends BaseActivity {

    /**
     * launch and start both come here with no memory size, so the page shows the plain done text.
     */
    public static void launch(Activity activity, int type, String from) {
        launchWithMemorySize(activity, type, null, from);
    }

    public static void start(Activity activity, int type, String from) {
        launch(activity, type, from);
    }

    public static void launchWithMemorySize(Activity activity, int type, String memorySize, String from) {
        Intent intent = new Intent(activity, CompletePageActivityOld.class);
        intent.putExtra("type", type);
        // A null size is stored as is; init treats a null and an empty size alike.
        intent.putExtra("clean_memory_size", memorySize);
        intent.putExtra("from", from);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slide_right, R.anim.anim_slide_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_activity_complete_page;
    }

    @Override
    public void init() {
        applyThemeColor(AnimLib.getColor());
        findViewById(R.id.lib_anim_content).setBackgroundResource(AnimLib.getColor());
        // The type falls back to 0 when the extra is missing.
        int type = getIntent().getIntExtra("type", 0);
        String memorySize = getIntent().getStringExtra("clean_memory_size");

        MyToolbar toolbar = findViewById(R.id.anim_my_toolbar);
        String title = AnimResolver.INSTANCE.createAnimation(type).getTitle();
        // An empty title leaves whatever title the toolbar already has.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        toolbar.setOnClickCloseListener(v -> finish());

        TextView info = findViewById(R.id.tv_complete_info);
        // With a size, the text is formatted around it; for example "120MB" is put into the
        // complete_info_memory string.
        if (TextUtils.isEmpty(memorySize)) {
            info.setText(R.string.complete_info_done);
        } else {
            info.setText(getString(R.string.complete_info_memory, memorySize));
        }

        ViewGroup adContainer = findViewById(R.id.fl_ad_container);
        // The mediation factory maps IMediationMgr to NoAdMediationMgr.
        CMMediationFactory.getInstance().createInstance(IMediationMgr.class).showAdView("view_ad_result", adContainer);
    }
}
