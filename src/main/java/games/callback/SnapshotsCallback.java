/*
 * Completes a snapshot-metadata task from a games-service DataHolder. Status 0 or 3 yields a
 * MetadataBuffer, status 10003 becomes a resolvable error carrying a PendingIntent from the
 * service, and other codes fail through GamesServiceClient.
 */
package games.callback;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.internal.zza;
import com.google.android.gms.games.internal.zzbo;

import app.common.ServiceClient;
import app.games.LoadedData;
import app.games.MetadataBuffer;
import app.games.StatusCodes;
import app.tasks.CompletionSource;

public final class SnapshotsCallback extends zza {
    public final CompletionSource<LoadedData<MetadataBuffer>> callback;
    public final GamesServiceClient helper;

    public SnapshotsCallback(GamesServiceClient helper, CompletionSource callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void j1(DataHolder holder) {
        int statusCode = holder.getStatusCode();
        if (statusCode == 10003) {
            ServiceClient helper1 = this.helper;
            CompletionSource<LoadedData<MetadataBuffer>> callback1 = this.callback;
            helper1.getClass();
            try {
                // The PendingIntent comes from a remote service call. If that call throws
                // RemoteException, the task fails with it instead of the resolvable error.
                PendingIntent v = ((zzbo) helper1.getService()).A();
                // Status 26703, with its library message and the intent, lets the caller start the
                // resolution flow from the ResolvableApiException.
                Status status = new Status(26703, StatusCodes.getStatusString(26703), v);
                callback1.setException(new ResolvableApiException(status));

            } catch (RemoteException e) {
                callback1.setException(e);
            }

        } else if (statusCode == 0 || statusCode == 3) {
            // The holder is not closed here; it stays open inside the buffer returned to the
            // caller.
            MetadataBuffer baseSnapshotIterator = new MetadataBuffer(holder);
            this.callback.setResult(new LoadedData(baseSnapshotIterator));

        } else {
            GamesServiceClient.failTask(statusCode, this.callback);
        }

    }
}
