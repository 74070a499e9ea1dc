/*
 * Completion handler for a player task that copies the signed-in player's data into a
 * GoogleServiceClient. On success with a non-null player it fills playerId and playerName from the
 * player, calls the static GoogleServiceClient.onSignIn, and only then marks the client signed in.
 * The client field is typed Object and cast at each use.
 */
package app.crypto;

import androidx.appcompat.widget.v3_2;

import com.google.android.gms.games.Player;
import com.sellerex.titan.GoogleServiceClient;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SignInCallback implements OnCompleteListener<Player> {
    public final Object client;

    /**
     * Keeps a fresh copy of the first length bytes of source in client; source must hold at least
     * length bytes.
     */
    public SignInCallback(byte[] source, int length) {
        byte[] copyOf = new byte[length];
        this.client = copyOf;
        System.arraycopy(source, 0, copyOf, 0, length);
    }

    @Override
    public final void onComplete(Task<Player> task) {
        // Failed tasks and null players leave the client untouched, so signedIn stays as it was.
        if (task.isSuccessful()) {
            Player player = task.getResult();
            if (player != null) {
                ((GoogleServiceClient) this.client).playerId = player.e();
                ((GoogleServiceClient) this.client).playerName = player.j2();
                String playerId = ((GoogleServiceClient) this.client).playerId;
                String playerName = ((GoogleServiceClient) this.client).playerName;
                player.getTitle();
                v3_2.a(player.c());
                // onSignIn runs before signedIn is set, so code it reaches still sees the earlier
                // flag.
                GoogleServiceClient.onSignIn();
                ((GoogleServiceClient) this.client).signedIn = true;
            }
        }
    }

    public SignInCallback(GoogleServiceClient googleServiceClient) {
        this.client = googleServiceClient;
    }
}
