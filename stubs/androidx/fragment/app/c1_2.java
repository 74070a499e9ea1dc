// Stand-in for a support desk SDK task wrapper (obfuscated androidx.fragment.app.c1_2; the SDK is
// not served). Kind 1, the only one called: run the task and log, not throw, what it throws.
package androidx.fragment.app;

import app.ui.AuthTokenUtils;

public final class c1_2 implements Runnable {
    public final Runnable task;

    public c1_2(Runnable task, int kind) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            AuthTokenUtils.logThrowable("HSThreader", "Error while running task.", e);
        }
    }
}
