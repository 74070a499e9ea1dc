/*
 * Immutable pair of a StatusExceptionMapper and a Looper. A shared DEFAULT instance is built once
 * in the static initializer.
 */
package app.api;

import android.os.Looper;

import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

public final class LooperScheduler {
    /**
     * Built once at class initialization from a new ApiExceptionMapper and the main looper.
     */
    public static final LooperScheduler DEFAULT;
    public final StatusExceptionMapper scheduler;
    public final Looper looper;

    public LooperScheduler(StatusExceptionMapper scheduler, Looper looper) {
        this.scheduler = scheduler;
        this.looper = looper;
    }

    static {
        // Every user of DEFAULT shares this single mapper instance.
        ApiExceptionMapper defaultWorkScheduler = new ApiExceptionMapper();
        Looper mainLooper = Looper.getMainLooper();
        // DEFAULT is final, so this is its only assignment.
        DEFAULT = new LooperScheduler(defaultWorkScheduler, mainLooper);
    }
}
