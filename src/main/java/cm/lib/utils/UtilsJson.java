/*
 * Moves data between Java objects and org.json: values, lists and ICMJson objects are written,
 * then read back with type conversion and defaults. Writing goes through JsonSerialization and
 * toJson, which recurses into lists. Reading a single value goes through convert. Reading a list
 * either converts each element or, for ICMJson item types, builds an instance with create and
 * fills it with Deserialization. The factory list is shared static state, guarded by the class
 * lock in addFactory and create.
 */
package cm.lib.utils;

import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMJson;
import cm.lib.core.in.ICMObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes values, lists and ICMJson objects in org.json objects. An ICMJson item of a
 * list is created as the given implementation, else through the factories added with addFactory.
 */
public class UtilsJson {
    /**
     * Factories are asked in the order they were added, and the first to return a non-null
     * instance wins.
     */
    private static final List<ICMFactory> sListFactory = new ArrayList<>();

    public static synchronized void addFactory(ICMFactory factory) {
        // Null and duplicates are ignored, so adding the same factory twice has no effect.
        if (factory != null && !sListFactory.contains(factory)) {
            sListFactory.add(factory);
        }
    }

    public static void JsonSerialization(JSONObject json, String key, Object value) {
        if (json == null || key == null) return;
        try {
            // A null value goes to put(key, null), which in org.json removes the key instead of
            // storing JSON null. A JSONException is swallowed and leaves the object unchanged.
            json.put(key, value == null ? null : toJson(value));
        } catch (JSONException ignored) {
        }
    }

    public static void JsonSerialization(JSONArray array, List<?> list) {
        if (array == null || list == null) return;
        for (Object item : list) {
            // Null elements become JSONObject.NULL through toJson, so the array keeps the list's
            // length and positions.
            array.put(toJson(item));
        }
    }

    /**
     * The value under key as the type of defaultValue, or defaultValue when it is absent or of
     * another kind.
     */
    @SuppressWarnings("unchecked")
    public static <T> T JsonUnserialization(JSONObject json, String key, T defaultValue) {
        // A missing key and a JSON null both give defaultValue.
        if (json == null || key == null || !json.has(key) || json.isNull(key)) return defaultValue;
        // The default's class is the target type. For example, default 0 with stored "42" gives
        // Integer 42, and stored "abc" converts to null so 0 is returned. With a null default, the
        // raw org.json value is returned unconverted.
        Object value = defaultValue == null ? json.opt(key) : convert(json.opt(key), defaultValue.getClass());
        return value == null ? defaultValue : (T) value;
    }

    public static <T> void JsonUnserialization(JSONObject json, String key, List<T> list,
                                               Class<?> classItem, Class<?> classInterface, Class<?> classImplement) {
        if (json == null || key == null) return;
        // optJSONArray gives null for a missing or non-array value, and the overload below then
        // reads nothing.
        JsonUnserialization(json.optJSONArray(key), list, classItem, classInterface, classImplement);
    }

    @SuppressWarnings("unchecked")
    public static <T> void JsonUnserialization(JSONArray array, List<T> list,
                                               Class<?> classItem, Class<?> classInterface, Class<?> classImplement) {
        if (array == null || list == null || classItem == null) return;
        for (int i = 0; i < array.length(); i++) {
            Object item;
            // ICMJson items must be JSON objects in the array; an element of any other kind is
            // skipped.
            if (ICMJson.class.isAssignableFrom(classItem)) {
                JSONObject object = array.optJSONObject(i);
                // create can return null, for example for an interface that no factory builds, and
                // such an element is dropped.
                item = object == null ? null : create(classItem, classInterface, classImplement);
                if (item != null) ((ICMJson) item).Deserialization(object);
            } else {
                // An element that cannot be converted, such as "x" read as Integer, comes back
                // null and is skipped. So the list can end up shorter than the array.
                item = convert(array.opt(i), classItem);
            }
            if (item != null) list.add((T) item);
        }
    }

    private static Object toJson(Object value) {
        if (value == null) return JSONObject.NULL;
        // An ICMJson writes itself, and its Serialization result is stored as returned.
        if (value instanceof ICMJson) return ((ICMJson) value).Serialization();
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            JsonSerialization(array, (List<?>) value);
            return array;
        }
        return value;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || value == JSONObject.NULL) return null;
        if (type.isInstance(value)) return value;
        // A String target accepts any value, so the number 12 becomes "12".
        if (type == String.class) return String.valueOf(value);
        try {
            if (value instanceof Number) {
                Number n = (Number) value;
                // Numbers narrow as Java casts do, so 3.9 read as Integer gives 3.
                if (type == Integer.class) return n.intValue();
                if (type == Long.class) return n.longValue();
                if (type == Double.class) return n.doubleValue();
                if (type == Float.class) return n.floatValue();
            } else if (value instanceof String) {
                // Strings are trimmed first, so " 7 " read as Integer gives 7. Unparsable text
                // throws NumberFormatException, which ends in null.
                String s = ((String) value).trim();
                if (type == Integer.class) return Integer.valueOf(s);
                if (type == Long.class) return Long.valueOf(s);
                if (type == Double.class) return Double.valueOf(s);
                if (type == Float.class) return Float.valueOf(s);
                // Only the words true or false, in any letter case, become a Boolean; "yes" gives
                // null.
                if (type == Boolean.class && ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s))) {
                    return Boolean.valueOf(s);
                }
            }
        } catch (NumberFormatException ignored) {
        }
        // This null is also returned for unsupported pairs, such as a Number asked for as a
        // Boolean.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Object create(Class<?> classItem, Class<?> classInterface, Class<?> classImplement) {
        try {
            // A given implementation class comes first and needs a no-argument constructor; any
            // reflection failure gives null.
            if (classImplement != null) {
                return classImplement.getDeclaredConstructor().newInstance();
            }
            // Otherwise the factories are asked for the interface, if one is given, or else for
            // the item class.
            Class<?> type = classInterface != null ? classInterface : classItem;
            if (ICMObj.class.isAssignableFrom(type)) {
                synchronized (UtilsJson.class) {
                    for (ICMFactory factory : sListFactory) {
                        Object item = factory.createInstance((Class<? extends ICMObj>) type);
                        if (item != null) return item;
                    }
                }
            }
            // An interface that no factory built gives null; a concrete class is built with its
            // no-argument constructor.
            return type.isInterface() ? null : type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
