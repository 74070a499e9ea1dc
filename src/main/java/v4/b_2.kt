/*
 * Creates numbered daemon threads.
 */
package v4

import java.util.concurrent.ThreadFactory

/**
 * Thread factory of AsyncUtils.executor: daemon threads, named in creation order.
 */
class b_2 : ThreadFactory {
    private var count = 0

    override fun newThread(runnable: Runnable): Thread {
        // count is incremented under the factory's lock, so concurrent calls get distinct names:
        // async-utils-0, async-utils-1, and so on.
        val thread = Thread(runnable, "async-utils-" + synchronized(this) { count++ })
        // Daemon threads do not keep the JVM alive.
        thread.isDaemon = true
        return thread
    }
}
