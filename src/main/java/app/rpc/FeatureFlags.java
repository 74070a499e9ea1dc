/*
 * Keeps flag values in a map; isUsingExtractorStream, synchronized on the instance, returns the
 * usingExtractorStream entry only when it is a Boolean, and false otherwise.
 */
package app.rpc;

import java.util.HashMap;

public final class FeatureFlags {
    public final HashMap values = new HashMap();

    public final synchronized boolean isUsingExtractorStream() {
        Object value = this.values.get("usingExtractorStream");
        if (!(value instanceof Boolean)) {
            return false;
        }
        return (Boolean) value;
    }
}
