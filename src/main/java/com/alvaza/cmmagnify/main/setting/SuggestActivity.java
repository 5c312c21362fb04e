/*
 * Feedback screen. The submit button checks that the contact and description fields are both
 * filled, records them as one JSON log entry, thanks the user and leaves the screen.
 */
package com.alvaza.cmmagnify.main.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.logic.utils.ToastUtils;

import com.model.base.base.BaseActivity;

import app.databinding.ActivitySuggestBinding;
import app.util2.StatusBarUtils;

import org.json.JSONObject;

public final class SuggestActivity extends BaseActivity<ActivitySuggestBinding> {
    /**
     * Validation checks the contact first and stops with a toast at the first empty field, so
     * nothing is logged until both fields are filled.
     */
    public static final void onSubmitClick(SuggestActivity activity, View view) {
        Editable text = activity.getViewBinding().edtConnect.getText();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请填写联系方式");
            return;
        }
        // The contact text and the description both go into the log.
        String obj = text.toString();
        Editable text2 = activity.getViewBinding().edtDescribe.getText();
        if (TextUtils.isEmpty(text2)) {
            ToastUtils.show("请填写问题描述");
            return;
        }
        // The description goes under "content" as the Editable itself, and the contact goes under
        // "contact" as a String.
        JSONObject jSONObject = new JSONObject();
        UtilsJson.JsonSerialization(jSONObject, "content", text2);
        UtilsJson.JsonSerialization(jSONObject, "contact", obj);
        UtilsLog.log("settting", "suggest", jSONObject);
        ToastUtils.show("我们已经收到您的反馈，感谢对我们支持");
        // Leaves through the normal back path, as if the user had pressed back.
        activity.onBackPressed();
    }

    @Override
    public ActivitySuggestBinding createBinding(LayoutInflater inflater) {
        ActivitySuggestBinding inflate = ActivitySuggestBinding.inflate(inflater);
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        getViewBinding().btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SuggestActivity.onSubmitClick(SuggestActivity.this, view);
            }
        });
    }
}
