package app.api;

import android.os.Looper;

import internal.DefaultScheduler;
import internal.Scheduler;

public final class LooperScheduler {
    /**
     * Built once at class initialization from a new DefaultScheduler and the main looper.
     */
    public static final LooperScheduler DEFAULT;
    public final Scheduler scheduler;
    public final Looper looper;

    public LooperScheduler(Scheduler scheduler, Looper looper) {
        this.scheduler = scheduler;
        this.looper = looper;
    }

    static {
        DefaultScheduler defaultWorkScheduler = new DefaultScheduler();
        Looper mainLooper = Looper.getMainLooper();
        DEFAULT = new LooperScheduler(defaultWorkScheduler, mainLooper);
    }
}
