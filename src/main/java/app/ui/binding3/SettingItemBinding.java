/*
 * Wraps an already-inflated setting item view, whose root must be a ConstraintLayout, with typed
 * references to its icon ImageView and title TextView. bind finds both by id and returns the
 * holder, or throws an error naming the first id it did not find.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bramerel.app.R;

public final class SettingItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final TextView tvTitle;

    public SettingItemBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ImageView ivSetting, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivSetting = ivSetting;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The icon is looked up before the title, so if both are absent the error names iv_setting.
     * The id variable carries whichever lookup failed down to the throw below.
     */
    @NonNull
    public static SettingItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_setting;
            ImageView ivSetting = (ImageView) rootView.findViewById(id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new SettingItemBinding((ConstraintLayout) rootView, ivSetting, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
