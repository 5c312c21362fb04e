/*
 * Shows a string as a short toast; a null string or context fails the parameter checks first.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 使用ToastKt-应用的上下文
 *
 */
public final class ToastKt  {
    public static final void showToast(final String $this$toast, final Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(($this$toast), "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // The application context is used here, and 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context.getApplicationContext(), $this$toast, 0).show();
    }
}
