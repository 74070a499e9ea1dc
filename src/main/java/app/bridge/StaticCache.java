/*
 * One raw HashMap shared process-wide through a static field, without synchronization.
 */
package app.bridge;

import java.util.HashMap;

public final class StaticCache {
    public static final HashMap entries = new HashMap();
}
