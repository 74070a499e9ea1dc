/*
 * Runnable that calls present on the shared id singleton with the app as context, then the user id
 * and the subject, each read from fields set at construction.
 */
package app.bridge;

import com.sellerex.id.SupercellId;
import com.sellerex.titan.GameApp;

public final class PresentProfileTask implements Runnable {
    public final GameApp app;
    public final String userId;
    public final String subject;

    public PresentProfileTask(GameApp app, String userId, String subject) {
        this.userId = userId;
        this.app = app;
        this.subject = subject;
    }

    @Override
    public final void run() {
        String uid = this.userId;
        GameApp ctx = this.app;
        String subj = this.subject;
        SupercellId.INSTANCE.present(ctx, uid, subj);
    }
}
