/*
 * Looks up the seven child views of one strip cell once, when the holder is built, and hands them
 * out through plain getters, so code that fills the cell never searches the item view again.
 */
package app.base.support.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.app.R;

import app.util5.ItemViewHolder;

/**
 * One cell of the group-photo layer strip (layout item_group_photo_bottom): background, fixed
 * icon, portrait, check mark, edit mark, action (delete) icon and title.
 */
public class GroupPhotoHolder extends ItemViewHolder {
    private final ImageView iconView;
    private final ImageView checkMark;
    private final ImageView actionIcon;
    private final ImageView editMark;
    private final View background;
    private final ImageView portraitView;
    private final TextView titleText;

    /**
     * Each view is found in the given item view by id; an id that the inflated layout lacks leaves
     * its field null, and its getter then returns null.
     */
    public GroupPhotoHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_group_icon);
        checkMark = itemView.findViewById(R.id.iv_group_check);
        actionIcon = itemView.findViewById(R.id.iv_group_action);
        editMark = itemView.findViewById(R.id.iv_group_edit);
        background = itemView.findViewById(R.id.fl_group_background);
        portraitView = itemView.findViewById(R.id.iv_group_portrait);
        titleText = itemView.findViewById(R.id.tv_group_title);
    }

    /**
     * The fields are final, so each getter returns the same view found in the constructor for the
     * holder's whole life; new data is shown by changing these views, not by replacing them.
     */
    public ImageView iconView() {
        return iconView;
    }

    public ImageView checkMark() {
        return checkMark;
    }

    public ImageView actionIcon() {
        return actionIcon;
    }

    public ImageView editMark() {
        return editMark;
    }

    public View background() {
        return background;
    }

    public ImageView portraitView() {
        return portraitView;
    }

    public TextView titleText() {
        return titleText;
    }
}
