/*
 * Opens the privacy policy or the user agreement in WebViewActivity, each with a fixed page title.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import com.alvaza.cmmagnify.main.WebViewActivity;

public final class LegalPageNavigator {
    public static final LegalPageNavigator instance = new LegalPageNavigator();

    public final void openPrivacyPolicy(Context context) {
        // Uses the remote page when its URL string is non-empty and the bundled privacy asset
        // otherwise, passing the title shown by WebViewActivity.
        WebViewActivity.start(context, TextUtils.isEmpty("http://h5.docs-host.example/h5/Privacy/apsj/enlarge_privacy_C1.html") ? "file:///android_asset/privacy.html" : "http://h5.docs-host.example/h5/Privacy/apsj/enlarge_privacy_C1.html", "隐私政策");
    }
    public final void openUserAgreement(Context context) {
        // Same choice as openPrivacyPolicy, but between the remote agreement page and the bundled
        // use asset.
        WebViewActivity.start(context, TextUtils.isEmpty("http://h5.docs-host.example/h5/User/apsj/enlarge_use_C1.html") ? "file:///android_asset/use.html" : "http://h5.docs-host.example/h5/User/apsj/enlarge_use_C1.html", "用户协议");
    }
}
