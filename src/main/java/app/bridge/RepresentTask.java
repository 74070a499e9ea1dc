/*
 * Runnable that calls represent on the shared id singleton with the app as context, followed by
 * the stored user id and text.
 */
package app.bridge;

import com.sellerex.id.SupercellId;
import com.sellerex.titan.GameApp;

public final class RepresentTask implements Runnable {
    public final GameApp app;
    public final String userId;
    public final String text;

    public RepresentTask(GameApp app, String userId, String text) {
        this.userId = userId;
        this.app = app;
        this.text = text;
    }

    @Override
    public final void run() {
        String token = this.userId;
        GameApp ctx = this.app;
        String value = this.text;
        SupercellId.INSTANCE.represent(ctx, token, value);
    }
}
