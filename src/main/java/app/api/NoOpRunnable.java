/*
 * Runnable whose run does nothing; the stateless INSTANCE can be reused freely.
 */
package app.api;

public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
