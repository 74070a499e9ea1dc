/*
 * Runnable that carries a long id and passes it to NativeBridge.call when run.
 */
package app.bridge;

import com.sellerex.titan.GameApp;

import natives.NativeBridge;

public final class LongIdTask implements Runnable {
    public final GameApp app;
    public final long id;

    public LongIdTask(GameApp app, long id) {
        this.app = app;
        this.id = id;
    }

    @Override
    public final void run() {
        long val = this.id;
        NativeBridge.call(val);
    }
}
