/*
 * Recomputes the keyboard size from the game view's height and stores it on the app. When sizeLock
 * is held elsewhere, the update is skipped rather than waited for.
 */
package app.bridge;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.VirtualKeyboardHandler;

public final class KeyboardSizeTask implements Runnable {

    public final GameApp app;

    public KeyboardSizeTask(GameApp app) {
        this.app = app;
    }

    @Override
    public final void run() {
        if (this.app.sizeLock.tryLock()) {
            GameApp game = this.app;
            int viewHeight = game.gameView.getHeight();
            game.keyboardSize = VirtualKeyboardHandler.getKeyboardSize(viewHeight);
            this.app.sizeLock.unlock();
        }
    }
}
