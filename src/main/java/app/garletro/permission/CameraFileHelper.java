/*
 * A shared instance that names a new JPEG path in the public DCIM Camera folder and asks the media
 * store to index a saved file. createImageFile does not create the file; the caller writes it and
 * then passes its path to scanMediaFile.
 */
package app.garletro.permission;

import android.os.Environment;

import cm.lib.utils.UtilsMediaStore;

import app.factory.AppFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CameraFileHelper {
    public static final CameraFileHelper INSTANCE = new CameraFileHelper();

    public final File createImageFile() {
        //DCIM目录
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        //命名相机相关目录及路径
        File cameraDir = new File(dcim, "Camera");
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        //以当前时间为相机目录下的图片文件命名
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        // Names have one-second resolution, so two calls within the same second return the same
        // path.
        String timeStamp = sdf.format(Calendar.getInstance().getTime());
        return new File(cameraDir, timeStamp + ".jpg");
    }

    public final void scanMediaFile(String path) {
        UtilsMediaStore.scan(AppFactory.Companion.getApplication(), path);
    }

}
