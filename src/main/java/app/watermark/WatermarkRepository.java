/*
 * Loads and saves the watermark choices offered in the editor, grouped by category number.
 * Official entries come from theme drawables, and text entries keep their names in preferences
 * under three fixed keys. Custom entries are image paths stored as a JSON array in a cache file.
 * saveCustomWatermarks splits a mixed list back into those stores, and resolveWatermarkPath turns
 * an entry into a PNG file path, reusing a file already saved under the same prefixed name.
 */
package app.watermark;

import android.content.Context;
import android.graphics.BitmapFactory;

import cm.lib.utils.UtilsFile;
import cm.lib.utils.UtilsSp;

import com.google.gson.JsonArray;
import com.bramerel.app.R;
import com.bramerel.app.bean.WatermarkEntity;

import app.support.ThemeResources;
import app.core.album.ImageSaver;
import app.util5.AppUtils;
import app.util5.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Charsets;

import org.json.JSONArray;

// categories: 0 custom, 1 official, 2 text
public final class WatermarkRepository {

    /**
     * Shared instance. The class holds no other fields, so every call reads or writes preferences,
     * resources and files afresh.
     */
    public static final WatermarkRepository INSTANCE = new WatermarkRepository();

    /**
     * An unknown type number gives a new empty list rather than null.
     */
    public final List<WatermarkEntity> loadWatermarksByType(Context context, int type) {
        switch (type) {
            case 0:
                return loadCustomWatermarks(context);
            case 1:
                return loadOfficialWatermarks(context);
            case 2:
                return loadTextWatermarks(context);
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Each call decodes five new bitmaps. Name watermark_official_n pairs with theme watermark
     * n-1; for example, watermark_official_3 uses getWatermark(2).
     */
    public final List<WatermarkEntity> loadOfficialWatermarks(Context context) {
        ArrayList<WatermarkEntity> items = new ArrayList<>();

        WatermarkEntity item = new WatermarkEntity(1, "watermark_official_1");

        item.setBitmap(BitmapFactory.decodeResource(context.getResources(), ThemeResources.INSTANCE.getWatermark(0)));
        items.add(item);
        item =  new WatermarkEntity(1, "watermark_official_2");

        item.setBitmap(BitmapFactory.decodeResource(context.getResources(), ThemeResources.INSTANCE.getWatermark(1)));
        items.add(item);
        item = new WatermarkEntity(1, "watermark_official_3");

        item.setBitmap(BitmapFactory.decodeResource(context.getResources(), ThemeResources.INSTANCE.getWatermark(2)));
        items.add(item);
        item = new WatermarkEntity(1, "watermark_official_4");

        item.setBitmap(BitmapFactory.decodeResource(context.getResources(), ThemeResources.INSTANCE.getWatermark(3)));
        items.add(item);
        item =  new WatermarkEntity(1, "watermark_official_5");

        item.setBitmap(BitmapFactory.decodeResource(context.getResources(), ThemeResources.INSTANCE.getWatermark(4)));
        items.add(item);
        return items;
    }

    /**
     * Keys match saveTextEntity by view type: 0 uses watermark_name0, 1 uses watermark_name_h, and
     * 2 uses watermark_name_v. A key never saved falls back to the localized placeholder name.
     */
    public final List<WatermarkEntity> loadTextWatermarks(Context context) {
        ArrayList<WatermarkEntity> items = new ArrayList<>();
        String defaultName = AppUtils.getStringById(R.string.wm_your_name);
        String name0 = UtilsSp.getString("watermark_name0", defaultName);
        String nameH = UtilsSp.getString("watermark_name_h", defaultName);
        String nameV = UtilsSp.getString("watermark_name_v", defaultName);

        WatermarkEntity item = new WatermarkEntity(2, name0);
        item.setIndex(0);
        item.setViewType(0);
        items.add(item);
        item = new WatermarkEntity(2, nameH);
        item.setIndex(1);
        item.setViewType(1);
        items.add(item);
        item = new WatermarkEntity(2, nameV);
        item.setIndex(2);
        item.setViewType(2);
        items.add(item);
        return items;
    }

    public final void saveTextSetting(String nameType, String textContent) {
        UtilsSp.putString(nameType, textContent);
    }

    /**
     * Entries of another category, and text entries whose view type is not 0, 1 or 2, are ignored.
     */
    public final void saveTextEntity(WatermarkEntity it) {
        if (it.getCategory() == 2) {
            switch (it.getViewType()) {
                case 0:
                    saveTextSetting("watermark_name0", it.getName());
                    return;
                case 1:
                    saveTextSetting("watermark_name_h", it.getName());
                    return;
                case 2:
                    saveTextSetting("watermark_name_v", it.getName());
            }
        }
    }


    /**
     * The result always starts with the none and add entries, followed by one entry per stored
     * path whose file still exists. A missing config gives just those two.
     */
    public final List<WatermarkEntity> loadCustomWatermarks(Context context) {
        ArrayList<WatermarkEntity> items = new ArrayList<>();

        WatermarkEntity none = new WatermarkEntity(0, "none");
        none.setIconRes(R.drawable.icon_clear_state);
        items.add(none);
        WatermarkEntity add = new WatermarkEntity(0, "add");
        add.setIconRes(R.drawable.icon_watermark_add);
        items.add(add);
        File config = getConfigFile(context);
        if (config.exists()) {
            try {
                // A read or JSON error ends parsing silently and keeps the entries added before
                // it. Paths whose file is gone are skipped here but stay in the config until the
                // next save.
                String json = FileUtils.readFile(config.getAbsolutePath());
                JSONArray jsonArray = new JSONArray(json);
                int size = jsonArray.length();
                if (size > 0) {
                    int i = 0;
                    // Visits indices 0 to size-1 once each. For three elements, i takes 0, 1 and
                    // 2, and j = 3 ends the loop.
                    do {
                        String path = jsonArray.getString(i);
                        File file = new File(path);
                        if (file.exists()) {
                            String name = UtilsFile.getName(path);
                            WatermarkEntity watermarkEntity = new WatermarkEntity(0, name);
                            watermarkEntity.setPath(path);
                            items.add(watermarkEntity);
                        }
                        int j = i + 1;
                        if (j >= size)
                            break;
                        i = j;
                    } while (true);
                }
            } catch (Exception ignored) {
            }
        }
        return items;
    }

    /**
     * Rewrites the whole custom config from the list, so an empty list writes an empty array and
     * drops every stored path.
     */
    public final void saveCustomWatermarks(Context context, List<WatermarkEntity> list) {
        JsonArray jsonArray = new JsonArray();
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext())
                break;
            WatermarkEntity item = (WatermarkEntity) iterator.next();
            // Text entries go to preferences instead of the JSON. For example, a text entry with
            // view type 1 named Logo sets watermark_name_h, while a custom entry with path /a.png
            // becomes an array element.
            if (item.getCategory() == 2) {
                saveTextEntity(item);
                continue;
            }
            if (item.getPath() == null)
                continue;
            // Only category 0 entries with a path reach the array. Entries of other categories
            // with a path, and entries whose path is null, are dropped.
            if (item.getCategory() == 0)
                jsonArray.add(item.getPath());
        } while (true);
        // Any failure from here on while writing is swallowed; the new contents replace the config
        // only once written whole, so the old contents are kept. A failure to create the file is
        // thrown unchecked.
        File configFile = getConfigFile(context);
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
            } catch (IOException e) {
                // passes the IOException on without declaring it
                throw WatermarkRepository.<RuntimeException>sneakyThrow(e);
            }
        }

        // Gson writes the array, and loadCustomWatermarks reads it back with org.json's JSONArray.
        String jstr = jsonArray.toString();
        byte[] bytes = jstr.getBytes(Charsets.UTF_8);
        FileOutputStream fos = null;
        File tmpFile = new File(configFile.getPath() + ".tmp");
        try {
            fos = new FileOutputStream(tmpFile);
            fos.write(bytes);
            fos.flush();
            // Closing before the rename means all bytes are written before the file takes the
            // config's name. The finally block closes again, which has no effect on an already
            // closed stream and covers the failure path.
            fos.close();
            tmpFile.renameTo(configFile);
        } catch (Exception ignored) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Creates the folder if missing but not the file. It sits under the app cache directory, which
     * Android may clear, taking the stored custom paths with it.
     */
    public final File getConfigFile(Context context) {
        File cacheDir = new File(context.getCacheDir(), "watermark");
        if (!cacheDir.exists())
            cacheDir.mkdirs();

        return new File(cacheDir, "character_watermark_config.json");
    }

    /**
     * Same image and name as the fifth official entry but with index 7. Each call decodes a new
     * bitmap.
     */
    public final WatermarkEntity createDefaultWatermark(Context context) {
        WatermarkEntity item = new WatermarkEntity(1, "watermark_official_5");
        item.setIndex(7);
        item.setBitmap(BitmapFactory.decodeResource(context.getResources(), ThemeResources.INSTANCE.getWatermark(4)));
        return item;
    }

    public final String getDefaultWatermarkPath(Context context) {
        WatermarkEntity defaultWater = createDefaultWatermark(context);
        return resolveWatermarkPath(context, defaultWater);
    }

    /**
     * Null gives null. The file name is a category prefix plus the entry name; for example,
     * official watermark_official_5 becomes office_watermark_official_5. Category 0 and any
     * unknown category use character_.
     */
    public final String resolveWatermarkPath(Context context, WatermarkEntity item) {
        if (item == null)
            return null;

        String prefix;
        switch (item.getCategory()) {
            case 1:
                prefix = "office_";
                break;
            case 2:
                prefix = "name_";
                break;
            default:
                prefix = "character_";
        }
        String fileName = prefix + item.getName();
        File file = ImageSaver.INSTANCE.createTempFile(context, fileName);

        // An existing file is reused without comparing its content, so a new bitmap under the same
        // name keeps the earlier image.
        if (file.exists())
            return file.getAbsolutePath();

        // Otherwise the entry's bitmap is written as a PNG under that name, and the result of
        // saveNamedPng is returned unchanged.
        return ImageSaver.INSTANCE.saveNamedPng(context, fileName, item.getBitmap());
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler treats the throw as
     * unchecked. The cast is erased at run time and the original exception object is thrown. The
     * return type only lets callers write throw, which is never reached.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
