/*
 * Runnable that asks the shared id singleton to present an invite to play for userId with the
 * given text, using the app as context. Its constructor takes the app first.
 */
package app.bridge;

import com.sellerex.id.SupercellId;
import com.sellerex.titan.GameApp;

public final class PresentInviteTask implements Runnable {
    public final GameApp app;
    public final String userId;
    public final String text;

    public PresentInviteTask(GameApp app, String userId, String text) {
        this.userId = userId;
        this.text = text;
        this.app = app;
    }

    @Override
    public final void run() {
        String uid = this.userId;
        String msg = this.text;
        GameApp ctx = this.app;
        SupercellId.INSTANCE.presentInviteToPlay(ctx, uid, msg);
    }
}
