/*
 * Routes the j1 and l0 callbacks to the same place: each wraps the incoming DataHolder in a
 * HolderResult and delivers it to the sink.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

import app.internal.ResultSink;

public final class DataCallback extends ResultCallbackBase<Object> {
    public DataCallback(ResultSink<Object> callback) { super(callback); }

    @Override
    public final void j1(DataHolder dataHolder) {
        this.deliverResult(new HolderResult(dataHolder));
    }

    @Override
    public final void l0(DataHolder dataHolder) { deliverResult(new HolderResult(dataHolder)); }
}
