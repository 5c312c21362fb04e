/*
 * Defines the background tool, type 1. createView builds one EditGroupGridView, runs
 * ViewUtils.setupView on it once, and returns that cached view3 on every later call.
 */
package app.editor.tool;

import android.content.Context;
import android.view.View;

import com.bramerel.app.R;
import com.bramerel.app.main.image.background.EditGroupGridView;

import app.util5.AppUtils;
import app.util5.ViewUtils;

public final class BackgroundTool extends EditTool {
    public View view3;
    public BackgroundTool() {
        super(1, AppUtils.getStringById(R.string.text_background), R.drawable.cutout_edit_icon_background);
    }

    @Override
    public View createView(Context context) {
        if (view3 == null) {
            view3 = new EditGroupGridView(context);
            ViewUtils.setupView(view3);
        }
        return view3;
    }
}
