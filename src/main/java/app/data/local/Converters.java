/*
 * Converts a string list to and from a single comma-separated string, so a list can sit in one
 * text column and be split back when read.
 */
package app.data.local;

import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

public final class Converters {

    /**
     * Joins the list with commas; a null list gives an empty string.
     */
    public static final String listToString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                builder.append(iterator.next());
                builder.append(",");
            }
        }
        // Every element is followed by a comma, so when anything was appended the last character
        // is a surplus comma; [a, b] builds "a,b," and this trims it to "a,b".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Splits at every comma with no limit, so "a,b" gives [a, b], and an empty string gives a list
     * holding one empty string.
     */
    public static final List<String> stringToList(String s) {
        return s == null ? null : StringsKt.split(s, new String[]{","}, false, 0);
    }
}
