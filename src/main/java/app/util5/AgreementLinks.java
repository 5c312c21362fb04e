/*
 * Opens the privacy policy page or the terms of service page in WebViewActivity, each with a fixed
 * page address and a title taken from string resources. Any exception from loading the title or
 * starting the page is caught and printed, so callers never see a failure and get nothing back.
 */
package app.util5;

import android.content.Context;
import android.text.TextUtils;

import com.bramerel.app.R;
import com.bramerel.app.main.WebViewActivity;

/**
 * 协议/隐私政策 页面入口
 *
 */
public class AgreementLinks {

    /**
     * 打开隐私政策页
     */
    public static void openPrivacyPolicy(Context ctx) {
        try {
            String url = "http://h5.docs-host.example/h5/Privacy/apsj/enlarge_privacy_C1.html";
            if (TextUtils.isEmpty(url)) {
                return;
            }
            WebViewActivity.launch(ctx,url,ctx.getString(R.string.privacy_link),true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开服务协议页
     */
    public static void openTermsOfService(Context ctx) {
        try {
            String url = "http://h5.docs-host.example/h5/User/apsj/enlarge_use_C1.html";
            if (TextUtils.isEmpty(url)) {
                return;
            }
            WebViewActivity.launch(ctx,url,ctx.getString(R.string.term_of_service),true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
