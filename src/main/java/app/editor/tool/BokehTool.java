/*
 * Defines the bokeh tool, type 11, with the blur icon. Its MPBlurTransformView panel is created on
 * first request and stored through setView, so getView() also returns it.
 */
package app.editor.tool;

import android.content.Context;
import android.view.View;

import com.bramerel.app.R;
import com.bramerel.app.main.make.view.MPBlurTransformView;

import app.util5.AppUtils;

public final class BokehTool extends EditTool {
    public BokehTool() {
        super(11, AppUtils.getStringById(R.string.text_bokeh), R.drawable.cutout_edit_icon_blur);
    }

    @Override
    public View createView(Context context) {
        View view = getView();
        if (view == null) {
            setView(new MPBlurTransformView(context));
        }
        return getView();
    }
}
