/*
 * Defines the sticker tool, type 15. Its BottomStickerListView panel is created on the first
 * createView call, cached in view5 and reused on every later call.
 */
package app.editor.tool;

import android.content.Context;
import android.view.View;

import com.bramerel.app.R;
import com.bramerel.app.main.image.sticker.BottomStickerListView;

import app.util5.AppUtils;

public final class StickerTool extends EditTool {
    public View view5;
    public StickerTool() {
        super(15, AppUtils.getStringById(R.string.text_sticker), R.drawable.add_icon_tags);
    }

    @Override
    public View createView(Context context) {
        if (view5 == null) {
            view5 = new BottomStickerListView(context);
        }
        return view5;
    }
}
