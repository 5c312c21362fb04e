package cm.lib.core.in;

import org.json.JSONObject;

/**
 * An object that writes itself to JSON and reads itself back.
 */
public interface ICMJson {
    JSONObject Serialization();

    void Deserialization(JSONObject jsonObject);
}
