// Stand-in for Play Games services' status-code names (here app.games.StatusCodes; the library,
// play-services-games, is not served). The codes known here are the common ones of Play services.
package app.games;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class StatusCodes {
    private StatusCodes() {
    }

    public static String getStatusString(int statusCode) {
        return CommonStatusCodes.getStatusCodeString(statusCode);
    }
}
