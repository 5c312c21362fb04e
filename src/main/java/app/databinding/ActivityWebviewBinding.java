/*
 * Binds the web page screen, pairing a custom toolbar with ID web_title and a web view with ID
 * web_view under a LinearLayout root. Callers reach the views through the webTitle and webView
 * fields once bind has confirmed both are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.alvaza.cmmagnify.R;
import com.alvaza.cmmagnify.view.CustomToolbar;
import com.alvaza.cmmagnify.view.MyWebView;

public final class ActivityWebviewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CustomToolbar webTitle;
    public final MyWebView webView;

    public ActivityWebviewBinding(LinearLayout linearLayout, CustomToolbar mt, MyWebView customWebView) {
        this.rootView = linearLayout;
        this.webTitle = mt;
        this.webView = customWebView;
    }

    public static ActivityWebviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true the inflated view is added to viewGroup, which then must not be
     * null.
     */
    public static ActivityWebviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_webview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The toolbar is looked up first; if it is missing, the web view is never searched and the
     * error names web_title. Otherwise i moves to web_view before the second lookup.
     */
    public static ActivityWebviewBinding bind(View view) {
        int i = R.id.web_title;
        CustomToolbar mt = (CustomToolbar) view.findViewById(R.id.web_title);
        if (mt != null) {
            i = R.id.web_view;
            MyWebView customWebView = (MyWebView) view.findViewById(R.id.web_view);
            if (customWebView != null) {
                return new ActivityWebviewBinding((LinearLayout) view, mt, customWebView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
