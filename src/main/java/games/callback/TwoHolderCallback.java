/*
 * Answers the G1 callback by combining both DataHolders, in their given order, into one PairResult
 * for the sink.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

import app.internal.ResultSink;

public final class TwoHolderCallback extends ResultCallbackBase<Object> {
    public TwoHolderCallback(ResultSink<Object> callback) {
        super(callback);
    }

    @Override
    public final void G1(DataHolder firstHolder, DataHolder secondHolder) {
        deliverResult(new PairResult(firstHolder, secondHolder));
    }
}
