// Stand-in for Play Instant Apps' API key (here instantapps.InstantAppsApi; play-services-instantapps
// is not served). The key is only named, never used to build a client, so it holds none.
package instantapps;

import app.api.Api;
import app.api.NoOptions;

public final class InstantAppsApi {
    /**
     * Null here, unlike the Play services library, where such an Api key is an object, so any use
     * of this key throws a NullPointerException.
     */
    public static final Api<NoOptions> API = null;

    private InstantAppsApi() {
    }
}
