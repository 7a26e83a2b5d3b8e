package unnamed;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A thread-safe key-value store of string settings; "enabled" is its on/off switch.
 */
public class ConfigStore {

    private static final String KEY_ENABLED = "enabled";

    private final Map<String, String> values = new HashMap<>();

    public synchronized void putInt(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }

    public synchronized void putBoolean(String key, boolean value) {
        values.put(key, String.valueOf(value));
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }

    /** Stores every key of the object, each value as a string. */
    public synchronized void putAll(JSONObject obj) {
        if (obj == null) {
            return;
        }
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, obj.optString(key));
        }
    }

    /** An unmodifiable copy of the stored values. */
    public synchronized Map<String, String> getAll() {
        return Collections.unmodifiableMap(new HashMap<>(values));
    }

    public synchronized boolean isEnabled() {
        return Boolean.parseBoolean(values.get(KEY_ENABLED));
    }
}
