/*
 * Helpers around the access token kept in MMKV under key token, plus decoding of HTTP result
 * buffers.
 */
package app.util3;

import android.text.TextUtils;

import cm.lib.core.in.ICMHttpResult;
import cm.lib.utils.UtilsMMkv;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class TokenUtils {

    public static final boolean isAnyEmpty(Object... obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        int length = obj.length;
        int i = 0;
        boolean z = false;
        while (i < length) {
            Object it = obj[i];
            i++;
            // An element counts as empty when it is null or a zero-length String, and the loop
            // stops at the first one. For example, ("a", "") gives true, ("a", 0) gives false, and
            // no arguments give false.
            if (!(it instanceof String ? TextUtils.isEmpty((CharSequence) it) : it == null)) {
                z = false;
            } else {
                z = true;
            }
            if (z) {
                break;
            }
        }

        return z;
    }

    public static final String bufferToString(ICMHttpResult result) {
        Intrinsics.checkNotNullParameter(result, "<this>");
        // A null buffer yields an empty string; otherwise the bytes are decoded as UTF-8.
        return result.getBuffer() == null ? "" : new String(result.getBuffer(), Charsets.UTF_8);
    }

   public static final String getToken() {
        String string = UtilsMMkv.getString("token");
        Intrinsics.checkNotNullExpressionValue(string, "getString(\"token\")");
        return string;
    }

    public static final void saveToken(String str) {
        // Null or empty tokens are ignored, so an existing stored token is never overwritten by a
        // blank one.
        if (!isAnyEmpty(new Object[]{str})) {
            Intrinsics.checkNotNull(str);
            UtilsMMkv.putString("token", str);
        }
    }
}
