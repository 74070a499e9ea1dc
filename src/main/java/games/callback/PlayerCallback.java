/*
 * Completes a task with the first player in a DataHolder returned by the games service, or fails
 * the task through GamesServiceClient for status codes it does not accept.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.PlayerRef;
import com.google.android.gms.games.internal.zza;

import app.games.LoadedData;
import app.tasks.CompletionSource;

public final class PlayerCallback extends zza {
    public final CompletionSource<LoadedData<Player>> callback;

    public PlayerCallback(CompletionSource<LoadedData<Player>> callback) {
        this.callback = callback;
    }

    @Override
    public final void j1(DataHolder dataHolder) {
        int i = dataHolder.getStatusCode();
        // Status codes 0 and 3 are both accepted. Any other code fails the task, and the holder is
        // not read.
        if (i != 0 && i != 3) {
            GamesServiceClient.failTask(i, this.callback);
            return;
        }
        PlayerEntity playerEntity;
        try {
            // Only row 0 is read, and an empty holder yields a LoadedData holding null. The holder
            // is closed before the result is set, even if building the entity throws.
            playerEntity = dataHolder.getCount() > 0 ? new PlayerEntity(new PlayerRef(dataHolder, 0)) : null;
        } finally {
            dataHolder.close();
        }
        this.callback.setResult(new LoadedData<Player>(playerEntity));
    }
}
