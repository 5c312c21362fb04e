/*
 * Shows a guide screen titled with the app name, logs its display and close through SetWallLog,
 * and returns RESULT_OK when the next arrow is tapped.
 */
package com.bramerel.app.main.wall;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.app.R;
import com.bramerel.app.main.base.BaseActivity;

import app.analytics.SetWallLog;

public final class GuideWallPaperActivity extends BaseActivity {

    public GuideWallPaperActivity() {
        super(R.layout.activity_guide_wallpaper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        initView();
    }

    public final void initView() {
        // The app name fills the format argument of guide_access_text1.
        String title = getString(R.string.guide_access_text1, getString(R.string.app_name));
        ((TextView)findViewById(R.id.tv_title)).setText(title);
        SetWallLog.Companion.logShow();
        ((ImageView)findViewById(R.id.iv_next)).setOnClickListener(v -> onNextClicked());
    }

    private void onNextClicked() {
        SetWallLog.Companion.logClose();
        // The result is set before finish so the caller receives RESULT_OK when this activity
        // ends.
        setResult(RESULT_OK);
        finish();
    }
}
