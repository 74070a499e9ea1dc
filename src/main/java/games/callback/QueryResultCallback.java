/*
 * Answers the x callback by wrapping the DataHolder in a QueryResult and passing it to the sink
 * through deliverResult.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

import app.internal.ResultSink;

public final class QueryResultCallback extends ResultCallbackBase<Object> {
    public QueryResultCallback(ResultSink callback) {
        super(callback);
    }

    @Override
    public final void x(DataHolder dataHolder) {
        deliverResult(new QueryResult(dataHolder));
    }
}
