/*
 * Runnable that asks the shared id singleton to present the public profile for userId under the
 * given display name, with the app as context, when run.
 */
package app.bridge;

import com.sellerex.id.SupercellId;
import com.sellerex.titan.GameApp;

public final class PresentPublicProfileTask implements Runnable {
    public final GameApp app;
    public final String userId;
    public final String name;

    public PresentPublicProfileTask(GameApp app, String userId, String name) {
        this.userId = userId;
        this.app = app;
        this.name = name;
    }

    @Override
    public final void run() {
        String uid = this.userId;
        GameApp ctx = this.app;
        String displayName = this.name;
        SupercellId.INSTANCE.presentPublicProfile(ctx, uid, displayName);
    }
}
