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
            String url = "";
            // url is always empty, so this returns before launching and the page is never opened.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            WebViewActivity.launch(ctx,"",ctx.getString(R.string.privacy_link),true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开服务协议页
     */
    public static void openTermsOfService(Context ctx) {
        try {
            String url = "";
            // url is always empty, so this returns early and the terms page never opens.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            WebViewActivity.launch(ctx,"",ctx.getString(R.string.term_of_service),true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
