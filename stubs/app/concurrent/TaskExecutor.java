// Stand-in for the support desk SDK's task runner (here app.concurrent.TaskExecutor; the SDK is not
// served): takes work to run off the caller's thread.
package app.concurrent;

public interface TaskExecutor {
    void submit(Runnable runnable);
}
