/*
 * Adapts an ExecutorService to TaskExecutor: each runnable is wrapped and handed to the service,
 * and a rejected submission is logged rather than thrown.
 */
package app.crypto;

import java.util.concurrent.ExecutorService;

public final class ThreaderExecutor implements app.concurrent.TaskExecutor {
    public Object executor;

    public ThreaderExecutor(ExecutorService executorService) {
        this.executor = executorService;
    }

    @Override
    public final void submit(Runnable runnable) {
        // Only exceptions raised while submitting are caught here and logged under "HSThreader";
        // failures inside the task itself are not seen.
        try {
            ((ExecutorService) this.executor).submit(new androidx.fragment.app.c1_2(runnable, 1));
        } catch (Exception e) {
            app.ui.AuthTokenUtils.logThrowable("HSThreader", "Error while submitting request.", e);
        }
    }
}
