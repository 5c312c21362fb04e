/*
 * Caches the child views of one material list item, looking each up by id once in the constructor
 * so that later binding reads fields instead of searching the view tree again. Each view is
 * exposed both as a public final field and through a getter that returns the same reference.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

public final class MaterialItemHolder extends ItemViewHolder {

    public final ImageView centerIcon;
    public final ImageView image;
    public final ImageView selectIcon;
    public final ImageView deleteIcon;
    public final TextView nameText;
    public final TextView alterText;

    public final View background;

    /**
     * findViewById returns null for an id absent from the inflated layout, so a layout without one
     * of these ids leaves that field null.
     */
    public MaterialItemHolder(View itemView) {
        super(itemView);
        background = itemView.findViewById(R.id.iv_bg);
        centerIcon = itemView.findViewById(R.id.iv_center_icon);
        image = itemView.findViewById(R.id.iv_image);
        selectIcon = itemView.findViewById(R.id.iv_select);
        deleteIcon = itemView.findViewById(R.id.iv_del);
        nameText = itemView.findViewById(R.id.tv_name);
        alterText = itemView.findViewById(R.id.tv_alter);
    }

    public final View getBackground() {
        return background;
    }

    public final ImageView getCenterIcon() {
        return centerIcon;
    }

    public final ImageView getDeleteIcon() {
        return deleteIcon;
    }

    public final ImageView getImage() {
        return image;
    }

    public final ImageView getSelectIcon() {
        return selectIcon;
    }

    public final TextView getAlterText() {
        return alterText;
    }

    public final TextView getNameText() {
        return nameText;
    }
}
