/*
 * Records library screen shows and picture clicks under the library category through the shared
 * LibraryEvents instance, Companion. Both events turn an integer type code into a name with
 * toTypeName before building the JSONObject.
 */
package app.analytics;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import com.bramerel.app.bean.HotPicBean;

import org.json.JSONObject;

public final class LibraryLog {

    public static final LibraryEvents Companion = new LibraryEvents();

    public static final class LibraryEvents {

        public LibraryEvents() {
        }

        public final void logShow(int type) {
            JSONObject obj = new JSONObject();
            UtilsJson.JsonSerialization(obj, "type", toTypeName(type));
            UtilsLog.log("library", "show", obj);
        }

        public final void logClick(int type, String categoryName, HotPicBean hotPicBean) {
            JSONObject obj = new JSONObject();
            UtilsJson.JsonSerialization(obj, "type", toTypeName(type));
            // String.valueOf turns a null categoryName into the text "null". hotPicBean must not
            // be null, since it is read without a check.
            UtilsJson.JsonSerialization(obj, "category_name", String.valueOf(categoryName));
            UtilsJson.JsonSerialization(obj, "pic_id", String.valueOf(hotPicBean.getPic_id()));
            UtilsJson.JsonSerialization(obj, "lock", String.valueOf(hotPicBean.getLock()));
            UtilsLog.log("library", "click", obj);
        }

        /**
         * Only 0, 1 and 2 map to names; any other code, such as 3, gives the text "null".
         */
        public final String toTypeName(int type) {
            switch (type) {
                case 2:
                    return "chicken_soup";
                case 1:
                    return "sticker";
                case 0:
                    return "cutout";
            }
            return "null";
        }
    }
}
