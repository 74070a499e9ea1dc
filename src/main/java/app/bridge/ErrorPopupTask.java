/*
 * Deferred call that holds an error message and the app, and passes both to
 * SupercellId.INSTANCE.showErrorPopup when the runnable is run.
 */
package app.bridge;

import com.sellerex.id.SupercellId;
import com.sellerex.titan.GameApp;

public final class ErrorPopupTask implements Runnable {
    public final String message;
    public final GameApp app;

    public ErrorPopupTask(String message, GameApp app) {
        this.message = message;
        this.app = app;
    }

    @Override
    public final void run() {
        SupercellId.INSTANCE.showErrorPopup(app, message);
    }
}
