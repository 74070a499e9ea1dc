/*
 * Completes a task with the first row of a player-stats DataHolder, or fails it for status codes
 * other than 0 and 3, closing the holder on every path that reads it.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.internal.zza;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.PlayerStatsEntity;
import com.google.android.gms.internal.games.zzfq;

import app.games.LoadedData;
import app.tasks.CompletionSource;

public final class PlayerStatsCallback extends zza {
    public final CompletionSource<LoadedData<PlayerStats>> callback;

    public PlayerStatsCallback(CompletionSource<LoadedData<PlayerStats>> callback) {
        this.callback = callback;
    }

    @Override // com.google.android.gms.games.internal.zza
    public final void c0(DataHolder dataHolder) {
        PlayerStatsEntity playerStatsEntity = null;
        int i = dataHolder.getStatusCode();
        if (i != 0 && i != 3) {
            GamesServiceClient.failTask(i, this.callback);
            return;
        }
        try {
            // An empty holder is not an error: the task receives a LoadedData wrapping null.
            if (dataHolder.getCount() > 0) {
                playerStatsEntity = new PlayerStatsEntity(new com.google.android.gms.games.stats.zza(dataHolder, 0));
            }
        } catch (Throwable e) {
            // Close the holder without losing the original failure.
            try {
                dataHolder.close();
            } catch (Throwable e1) {
                zzfq.zza(e, e1);
            }
            // The original throwable is rethrown after closing, so the task is never completed on
            // this path.
            throw e;
        }
        // On success, the holder is closed before the result is set, so consumers rely on the
        // built entity and not on the holder.
        dataHolder.close();
        this.callback.setResult(new LoadedData<>(playerStatsEntity));
    }
}
