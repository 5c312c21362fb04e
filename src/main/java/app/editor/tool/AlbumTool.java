/*
 * Defines the album editing tool, type 16. Its CameraPhotoView panel is built and set up on the
 * first createView call, then cached in view4 rather than in the inherited view field.
 */
package app.editor.tool;

import android.content.Context;
import android.view.View;

import com.bramerel.app.R;
import com.bramerel.app.main.image.background.CameraPhotoView;

import app.util5.AppUtils;
import app.util5.ViewUtils;

public final class AlbumTool extends EditTool {
    public View view4;
    public AlbumTool() {
        super(16, AppUtils.getStringById(R.string.album), R.drawable.cutout_edit_icon_background);
    }

    @Override
    public View createView(Context context) {
        if (view4 == null) {
            view4 = new CameraPhotoView(context);
            ViewUtils.setupView(view4);
        }
        return view4;
    }
}
