package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the remote key config, a JSON object with the arrays "keys", "primary" and "secondary".
 */
public class ConfigParser {

    private ConfigParser() {
    }

    /** The config in json, or null when json is null, empty or not a JSON object. */
    public static ConfigResponse parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
        ConfigResponse config = new ConfigResponse();
        config.keys = toList(object.optJSONArray("keys"));
        config.primary = toList(object.optJSONArray("primary"));
        config.secondary = toList(object.optJSONArray("secondary"));
        return config;
    }

    private static List<String> toList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
