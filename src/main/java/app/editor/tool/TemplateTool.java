/*
 * Defines the template tool, type 0, with the auto-portrait icon. The MPTemplateSelectView panel
 * is built once on demand, cached in view6 and returned on each later call.
 */
package app.editor.tool;

import android.content.Context;
import android.view.View;

import com.bramerel.app.R;
import com.bramerel.app.main.make.view.MPTemplateSelectView;

import app.util5.AppUtils;

public final class TemplateTool extends EditTool {
    public View view6;
    public TemplateTool() {
        super(0, AppUtils.getStringById(R.string.text_template), R.drawable.edit_icon_portrait_auto);
    }

    @Override
    public View createView(Context context) {
        if (view6 == null) {
            view6 = new MPTemplateSelectView(context);
        }
        return view6;
    }
}
