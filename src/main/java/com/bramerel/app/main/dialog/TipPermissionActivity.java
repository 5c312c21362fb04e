/*
 * Consent dialog that shows a title and text carrying the app name, plus a line with tappable
 * terms-of-service and privacy-policy labels that open pages through AgreementLinks. The agree and
 * disagree buttons notify an optional Listener and always dismiss. A check row toggles
 * mPolicyChecked, swaps the check icon and logs the new state. The dialog cannot be cancelled, so
 * the user must tap one of the two buttons.
 */
package com.bramerel.app.main.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.lib.utils.UtilsLog;
import cm.lib.view.CMDialog;

import com.bramerel.app.R;

import app.util5.AgreementLinks;

/**
 * 隐私协议弹窗
 */
public class TipPermissionActivity extends CMDialog {

    /**
     * Optional receiver of the user's choice. Each button checks it for null before calling it, so
     * a dialog without a listener still dismisses.
     */
    public Listener mListener;
    public TextView mTitleView;
    public TextView mContentView;
    public TextView mServiceView;
    public TextView mAgreeView;
    public TextView mNoAgreeView;
    public ImageView mCheckIcon;
    /**
     * Within this class the flag only drives the check icon and the log; the agree and disagree
     * handlers do not read it.
     */
    public boolean mPolicyChecked;
    public RelativeLayout mCheckLayout;

    /**
     * Overridable layout id. Any replacement layout must contain every view id looked up in
     * onCreate.
     */
    public int getLayoutId() {
        return R.layout.activity_tip_permission;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(false);
        // Neither the back key nor a touch outside closes the dialog.
        setCancelable(false);

        mTitleView = findViewById(R.id.tv_title);
        mContentView = findViewById(R.id.tv_content);
        mServiceView = findViewById(R.id.tv_service);
        mAgreeView = findViewById(R.id.tv_argee);
        mNoAgreeView = findViewById(R.id.tv_no_argee);
        TextView mCheckView = findViewById(R.id.tv_check);
        mCheckIcon = findViewById(R.id.iv_check);
        mCheckLayout = findViewById(R.id.rl_check);

        // The app name is passed as a format argument into both the title string and the first
        // content string.
        String title = getContext().getString(R.string.tip_title, getContext().getString(R.string.app_name));
        String content1 = getContext().getString(R.string.tip_content1, getContext().getString(R.string.app_name));

        mTitleView.setText(title);
        mContentView.setText(content1);

        // Each label gets a colour span and a ClickableSpan over its whole length. The
        // EXCLUSIVE_EXCLUSIVE flags keep appended text outside both spans.
        SpannableString ss = new SpannableString("《隐私协议》");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#090000")), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementLinks.openPrivacyPolicy(widget.getContext());
            }
        }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString userSS = new SpannableString("《服务条款》");
        userSS.setSpan(new ForegroundColorSpan(Color.parseColor("#090000")), 0, userSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userSS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementLinks.openTermsOfService(widget.getContext());
            }
        }, 0, userSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The line is assembled as the terms label, "和", the privacy label and "。", so the terms
        // label comes first.
        mServiceView.append(userSS);
        mServiceView.append("和");
        mServiceView.append(ss);
        mServiceView.append("。");

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        mServiceView.setMovementMethod(LinkMovementMethod.getInstance());

        mAgreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(TipPermissionActivity.this) != null) {
                    getListener(TipPermissionActivity.this).onAgree();
                }
                dismiss();
            }
        });
        mNoAgreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(TipPermissionActivity.this) != null) {
                    getListener(TipPermissionActivity.this).onDisagree();
                }
                dismiss();
            }
        });
        // The first tap sets the flag to true and shows icon_weixuanzhong; the next tap returns it
        // to false and shows icon_weixuanzhong_empty.
        mCheckLayout.setOnClickListener(view -> {
            mPolicyChecked = !mPolicyChecked;
            mCheckIcon.setImageResource(mPolicyChecked ? R.drawable.icon_weixuanzhong : R.drawable.icon_weixuanzhong_empty);
            // Logs the event "policy_switch" with "open" or "close" for the new state.
            UtilsLog.log("policy_switch", mPolicyChecked ? "open" : "close", null);
        });
    }

    /**
     * Static accessor that the anonymous button listeners use to reach mListener.
     */
    public static Listener getListener(TipPermissionActivity activity) {
        return activity.mListener;
    }

    /**
     * Protected, so instances come only from subclasses or classes in this package. It passes null
     * to CMDialog.
     */
    protected TipPermissionActivity() {
        super(null);
    }

    public interface Listener {

        void onAgree();

        void onDisagree();
    }

}
