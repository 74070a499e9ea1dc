// Stand-in for the support desk SDK's configuration step run before each of its screens opens
// (here support.bridge.FontCache; the SDK is not served): keeps the last configuration it got.
package support.bridge;

import java.util.HashMap;
import java.util.Map;

public final class FontCache {
    public static volatile Map<String, Object> lastConfig = new HashMap<>();

    private FontCache() {
    }

    public static void configure(Map config) {
        lastConfig = new HashMap<String, Object>(config);
    }
}
