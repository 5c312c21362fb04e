package app.util4;

import android.content.Context;
import android.widget.Toast;

import j.g.a.a.p_2;

import l.z.c.r;

public final class ToastUtilsKt {
    public static final void showToast(Context context, String string) {
        r.e(context, "<this>");
        r.e(string, "string");
        // Builds a short toast and passes it to p_2.a, which shows it; neither argument may be
        // null.
        p_2.a(Toast.makeText(context, string, Toast.LENGTH_SHORT));
    }
}
