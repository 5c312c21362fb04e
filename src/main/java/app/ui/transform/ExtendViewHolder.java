/*
 * Holds the name label and icon of one item in the extend list, looked up once when the holder is
 * created.
 */
package app.ui.transform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ExtendViewHolder extends ItemViewHolder {
    public final TextView nameView;
    public final ImageView iconView;

    public ExtendViewHolder(@NonNull View itemView) {
        super(itemView);
        View name = itemView.findViewById(R.id.textExtendName);
        // A missing name view throws a NullPointerException carrying this text at construction.
        Intrinsics.checkNotNullExpressionValue(name, "itemView.findViewById(R.id.textExtendName)");
        nameView = (TextView) name;
        // The icon lookup has no null check, so a layout without this id leaves iconView null.
        iconView = (ImageView) itemView.findViewById(R.id.imageExtendIcon);
    }

    public final ImageView getIconView() {
        return iconView;
    }

    public final TextView getNameView() {
        return nameView;
    }
}
