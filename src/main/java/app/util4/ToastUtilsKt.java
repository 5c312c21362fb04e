package app.util4;

import android.content.Context;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class ToastUtilsKt {
    public static final void showToast(Context context, String string) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(string, "string");
        // Builds a short toast and shows it; neither argument may be
        // null.
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }
}
