/*
 * Gives typed access to the photo_activity_webview layout: a CustomToolbar and a MyWebView under a
 * LinearLayout root. inflate creates the tree and hands the root to bind. bind requires both
 * children and either returns a holder of the references or throws an error naming the first
 * absent id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;
import com.alvaza.cmmagnify.view.CustomToolbar;
import com.alvaza.cmmagnify.view.MyWebView;

public final class WebViewActivityBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * bind finds this under the web_title id, not under an id named after the field.
     */
    @NonNull
    public final CustomToolbar toolbar;

    @NonNull
    public final MyWebView webView;

    public WebViewActivityBinding(@NonNull LinearLayout rootView, @NonNull CustomToolbar toolbar,
                                  @NonNull MyWebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attaches nothing, leaving it to the caller to place the returned
     * root.
     */
    @NonNull
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.photo_activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The toolbar is looked up first, so if both views are absent the error names web_title. The
     * casts throw ClassCastException if a view with one of these ids has another type.
     */
    @NonNull
    public static WebViewActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.web_title;
            CustomToolbar toolbar = (CustomToolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.web_view;
            MyWebView webView = (MyWebView) rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            return new WebViewActivityBinding((LinearLayout) rootView, toolbar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
