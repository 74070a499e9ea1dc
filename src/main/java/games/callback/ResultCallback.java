/*
 * Answers the o1 callback by wrapping the DataHolder in a LoadResult and handing it to the sink.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

import app.internal.ResultSink;

public final class ResultCallback extends ResultCallbackBase<Object> {
    public ResultCallback(ResultSink<Object> callback) {
        super(callback);
    }

    @Override
    public final void o1(DataHolder dataHolder) { deliverResult(new LoadResult(dataHolder)); }
}
