/*
 * Holds the name label and icon of one transform list item, looked up once when the holder is
 * created.
 */
package app.ui.transform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

public final class TransformViewHolder extends ItemViewHolder {

    public final TextView nameView;
    public final ImageView iconView;

    public TransformViewHolder(@NonNull View itemView) {
        super(itemView);
        // These lookups are not null-checked, so a missing id leaves the field null; a view of
        // another type throws a ClassCastException on assignment.
        iconView = itemView.findViewById(R.id.imageTransformIcon);
        ImageView badgeView = itemView.findViewById(R.id.imageBadge);
        nameView = itemView.findViewById(R.id.textTransformName);
    }

    public final ImageView getIconView() {
        return iconView;
    }

    public final TextView getNameView() {
        return nameView;
    }
}
