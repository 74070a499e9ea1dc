// Stand-in for the support desk SDK's configuration step run before each of its screens opens
// (here support.bridge.FontCache; the SDK is not served): no screens open here, so it does nothing.
package support.bridge;

import java.util.Map;

public final class FontCache {
    private FontCache() {
    }

    public static void configure(Map config) {
    }
}
