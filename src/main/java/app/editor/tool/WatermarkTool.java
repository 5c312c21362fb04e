/*
 * Defines the watermark tool, type 7. Its MPWaterMarkSelector panel is created on first request
 * and kept through setView, so getView() returns the same instance afterwards.
 */
package app.editor.tool;

import android.content.Context;
import android.view.View;

import com.bramerel.app.R;
import com.bramerel.app.main.make.view.MPWaterMarkSelector;

import app.util5.AppUtils;

public final class WatermarkTool extends EditTool {
    public WatermarkTool() {
        super(7, AppUtils.getStringById(R.string.text_watermark), R.drawable.edit_icon_water_mark);
    }

    @Override
    public View createView(Context context) {
        View view = getView();
        if (view == null) {
            setView(new MPWaterMarkSelector(context));
        }
        return getView();
    }
}
