/*
 * Defines the fine-adjustment tool, type 8, with the brightness icon. It builds one MPAdjustView
 * on the first createView call and keeps returning it from view2, without any ViewUtils setup.
 */
package app.editor.tool;

import android.content.Context;
import android.view.View;

import com.bramerel.app.R;
import com.bramerel.app.main.make.view.MPAdjustView;

import app.util5.AppUtils;

// 精修
public final class FineAdjustTool extends EditTool {

    public View view2;

    public FineAdjustTool() {
        super(8, AppUtils.getStringById(R.string.text_fine_adjustment), R.drawable.edit_icon_brightness);
    }

    @Override
    public View createView(Context context) {
        if (view2 == null) {
            view2 = new MPAdjustView(context);
        }
        return view2;
    }
}
