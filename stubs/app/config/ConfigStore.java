// Stand-in for the support desk SDK's configuration store (here app.config.ConfigStore; the SDK is
// not served): string values kept in memory under their keys.
package app.config;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {

    public static class Storage {
        private final Map<String, String> values = new HashMap<>();

        public synchronized String getString(String key) {
            return values.get(key);
        }

        public synchronized void putString(String key, String value) {
            values.put(key, value);
        }
    }

    public final Storage storage = new Storage();

    public void updateConfig(String key, String value) {
        storage.putString(key, value);
    }
}
