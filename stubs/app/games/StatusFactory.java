// Stand-in for Play Games services' status factory (here app.games.StatusFactory; the library,
// play-services-games, is not served): the Status for a code the service answered with.
package app.games;

import com.google.android.gms.common.api.Status;

public final class StatusFactory {
    private StatusFactory() {
    }

    public static Status fromCode(int statusCode) {
        return new Status(statusCode, StatusCodes.getStatusString(statusCode));
    }
}
