package app.notif;

import java.util.concurrent.ThreadFactory;

public final class NotifPollerThreadFactory implements ThreadFactory {

    /**
     * Creates a new {@link Thread} object.
     *
     * @param r a {@link Runnable} object
     */
    @Override
    public final Thread newThread(final Runnable r) {
        // All threads share one fixed name; daemon status follows the creating thread.
        return new Thread(r, "hs_notif_poller");
    }
}
