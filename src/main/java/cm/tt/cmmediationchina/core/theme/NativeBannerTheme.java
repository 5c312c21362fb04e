/*
 * Native banner theme whose applyStyle resolves AdRefreshContainerView attributes through the
 * native_banner_style theme attribute, falling back to NativeBannerStyle, then recycles the array.
 */
package cm.tt.cmmediationchina.core.theme;

import android.content.Context;
import android.content.res.TypedArray;

import cm.tt.cmmediationchina.R;

public class NativeBannerTheme extends CMAdTheme {

    public NativeBannerTheme(Context context) {
        super(context);
    }

    @Override
    public void applyStyle(Context context) {
        TypedArray t = context.obtainStyledAttributes(null, R.styleable.AdRefreshContainerView, R.attr.native_banner_style, R.style.NativeBannerStyle);

        t.recycle();
    }
}
