/*
 * Records edit-screen events under the edit category through one shared EditEvents instance,
 * Companion. Clicks can be logged by a readable type string, or by an integer tool code that
 * toTypeName maps to a name first. Both paths send the same click event shape.
 */
package app.analytics;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

public final class EditLog {

    public static final EditEvents Companion = new EditEvents();

    public static final class EditEvents {
        public EditEvents() {
        }

        public final void logShow(String from) {
            JSONObject obj = new JSONObject();
            UtilsJson.JsonSerialization(obj, "from", from);
            UtilsLog.log("edit", "show", obj);
        }

        public final void logClickByCode(int type) {
            JSONObject obj = new JSONObject();
            UtilsJson.JsonSerialization(obj, "type", toTypeName(type));
            UtilsLog.log("edit", "click", obj);
        }

        public final void logClickByType(String type) {
            JSONObject obj = new JSONObject();
            UtilsJson.JsonSerialization(obj, "type", type);
            UtilsLog.log("edit", "click", obj);
        }

        /**
         * Codes without a case, such as 5 or 11, return the text "null" rather than a Java null,
         * so a string still reaches JsonSerialization. For example, logClickByCode(9) sends type
         * mosaic and logClickByCode(5) sends type "null".
         */
        public final String toTypeName(int type) {
            switch (type) {
                case 1:
                    return "filter";
                case 2:
                    return "brush";
                case 3:
                    return "sticker";
                case 4:
                    return "cut";
                case 6:
                    return "text";
                case 7:
                    return "spin";
                case 8:
                    return "fine_tune";
                case 9:
                    return "mosaic";
                case 10:
                    return "frame";
                case 12:
                    return "blur";
            }
            return "null";
        }
    }
}
