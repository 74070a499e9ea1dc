/*
 * Answers the z0 callback by wrapping the DataHolder in a FriendListAdapter and delivering it
 * through the base class to the sink.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

import app.internal.ResultSink;

public final class ObjectDataCallback extends ResultCallbackBase<Object> {
    public ObjectDataCallback(ResultSink callback) {
        super(callback);
    }

    @Override
    public final void z0(DataHolder dataHolder) {
        deliverResult(new FriendListAdapter(dataHolder));
    }
}
