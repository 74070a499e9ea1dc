/*
 * Abstract handle to a result that arrives later. Subclasses must implement callbacks, blocking
 * waits and cancellation. addStatusListener and then throw UnsupportedOperationException unless a
 * subclass overrides them.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.ResultTransform;
import com.google.android.gms.common.api.TransformedResult;

public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<? super R> resultCallback);

    /**
     * Blocks the calling thread until a result is available, so it must not be called on a thread
     * the result depends on.
     */
    public abstract R await();

    /**
     * Same as await but gives up after the given duration in the given unit.
     */
    public abstract R await(long j, TimeUnit timeUnit);

    public void addStatusListener(ResultListener statusListener) {
        throw new UnsupportedOperationException();
    }

    public abstract void cancel();

    public abstract boolean isCanceled();

    public <S extends Result> TransformedResult<S> then(ResultTransform<? super R, ? extends S> transform) {
        throw new UnsupportedOperationException();
    }

    /**
     * Timed variant: the callback is bounded by the duration j in timeUnit.
     */
    public abstract void setResultCallback(ResultCallback<? super R> resultCallback, long j, TimeUnit timeUnit);
}
