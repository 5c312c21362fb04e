/*
 * Tracks per-picture state in two places. An empty marker file named "p" plus the picture id lives
 * under files/pic/id/, and boolean badge flags live in the "sp_watch_video" preferences. A badge
 * shows while the bean asks for one and its flag is unset. markBadgeRead stores false under the
 * same key, so the badge stays hidden afterwards.
 */
package app.util5;

import android.content.Context;
import android.content.SharedPreferences;

import com.bramerel.app.bean.HotPicBean;

import app.core2.PhotoFactory;

import java.io.File;
import java.io.IOException;

public final class HotPicStore {

    public static final HotPicStore INSTANCE = new HotPicStore();


    /**
     * Created when the class is first used, so the application object from PhotoFactory must
     * already exist at that point.
     */
    public static SharedPreferences prefs = PhotoFactory.getApplication().getSharedPreferences("sp_watch_video",
            Context.MODE_PRIVATE);


    public final boolean hasPicFile(Long pic_id) {
        if (pic_id == null){
            return false;
        }else{
            Context context =   PhotoFactory.getApplication();
            // mkdirs runs on every check, so the folder exists even when the method is only
            // reading.
            File file = new File(context.getFilesDir().getAbsolutePath()+ File.separator +"pic/id/");
            file.mkdirs();
            File img_file = new File(file,"p"+pic_id);
            return img_file.exists();
        }
    }


    public final void markBadgeRead(int type, Long pic_id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pic_id + this.getBadgeSuffix(type), false);
        editor.apply();
    }

    public final String getBadgeSuffix(int type) {
        // A key is the id followed by this suffix; for example, id 42 with type 2 gives
        // "42_chi_like". Every type other than 0 and 2 shares "_other".
        String suffix = type == 0 ? "_mat_like" : type == 2 ? "_chi_like" : "_other";
        return suffix;
    }

    public final boolean isBadgeShown(int type, HotPicBean bean) {
        boolean shown = bean != null && bean.showBadge();
        if (shown) {
            StringBuilder key = new StringBuilder();
            // A missing key reads as true, so a badge shows until it is marked read.
            shown = prefs.getBoolean(key.append(bean == null ? null : bean.getPic_id()).append(this.getBadgeSuffix(type)).toString(), true);
        }

        return shown;
    }


    public final void createPicFile(Long pic_id) {
        if (pic_id != null){
            Context context =   PhotoFactory.getApplication();
            File file = new File(context.getFilesDir().getAbsolutePath()+ File.separator +"pic/id/");
            file.mkdirs();
            File img_file = new File(file,"p"+pic_id);
            try {
                // createNewFile returns false for a file that already exists, so repeated calls
                // leave it unchanged.
                img_file.createNewFile();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked. The original IOException therefore propagates
        // unchanged, while the caller compiles as if it were a RuntimeException.
        throw (T) thrown;
    }
}
