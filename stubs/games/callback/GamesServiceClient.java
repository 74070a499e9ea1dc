// Stand-in for Play Games services' client (here games.callback.GamesServiceClient; the library,
// play-services-games, is not served). No Play Games service is reached: the client is never
// connected, so nobody is signed in.
package games.callback;

import android.os.DeadObjectException;
import android.os.IInterface;

import com.google.android.gms.common.api.ApiException;

import app.common.ServiceClient;
import app.games.StatusFactory;
import app.tasks.CompletionSource;

public final class GamesServiceClient extends ServiceClient {
    @Override
    public IInterface getService() throws DeadObjectException {
        throw new DeadObjectException("Play Games services are not connected");
    }

    /** Fails the task with the status the service answered with. */
    public static void failTask(int statusCode, CompletionSource<?> source) {
        source.setException(new ApiException(StatusFactory.fromCode(statusCode)));
    }
}
