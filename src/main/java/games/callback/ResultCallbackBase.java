/*
 * Base for games-service callbacks that wrap incoming data in a Result and forward it to one
 * required ResultSink.
 */
package games.callback;

import com.google.android.gms.common.api.Result;
import app.internal.ResultSink;

import com.google.android.gms.games.internal.zza;

public class ResultCallbackBase<T> extends zza {
    public final ResultSink<T> callback;
    public ResultCallbackBase(ResultSink<T> callback) {
        if (callback == null) { throw new NullPointerException("Holder must not be null"); }
        this.callback = callback;
    }

    public final void deliverResult(Result result) {
        // The cast to T is unchecked, so a mismatched Result surfaces only where the sink uses it.
        this.callback.setResult((T) result);
    }
}
