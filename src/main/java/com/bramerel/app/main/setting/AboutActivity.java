/*
 * Shows the app version and two underlined links, privacy policy and terms of service, each opened
 * through AgreementLinks. Taps on the center icon go to a ViewEffectHelper.
 */
package com.bramerel.app.main.setting;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.app.PhotoInitializer;
import com.bramerel.app.R;
import com.bramerel.app.main.base.BaseActivity;

import app.home.base.ViewEffectHelper;
import app.util5.AgreementLinks;

/**
 * Activity：关于我们
 */
public final class AboutActivity extends BaseActivity {

    public AboutActivity() {
        // The layout id is handed to BaseActivity instead of a setContentView call in onCreate.
        super(R.layout.pho_activity_about);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView)findViewById(R.id.tv_version)).setText(PhotoInitializer.INSTANCE.getAppVersion());
        TextPaint textPaint = ((TextView)findViewById(R.id.tv_privacy)).getPaint();
        if (textPaint != null) {
            // setFlags adds the underline flag to the paint's existing flag set; the terms text
            // below gets the same treatment.
            textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        ((TextView)findViewById(R.id.tv_privacy)).setOnClickListener(v -> {
            // Each link routes through a small private method, so the AgreementLinks call sits in
            // one place per link.
            openPrivacy();
        });
        TextPaint textPaint2 = ((TextView)findViewById(R.id.tv_terms)).getPaint();
        if (textPaint2 != null) {
            textPaint2.setFlags(textPaint2.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        ((TextView)findViewById(R.id.tv_terms)).setOnClickListener(v -> {
            openTerms();
        });

        // 中心图标的点击交给日志开关处理
        ViewEffectHelper logSwitch = new ViewEffectHelper();
        ((ImageView)findViewById(R.id.iv_center_icon)).setOnClickListener(view -> logSwitch.applyEffect(view));
    }

    /**
     * 打开隐私政策
     */
    private void openPrivacy() {
        AgreementLinks.openPrivacyPolicy(this);
    }

    /**
     * 打开用户协议
     */
    private void openTerms() {
        AgreementLinks.openTermsOfService(this);
    }
}
