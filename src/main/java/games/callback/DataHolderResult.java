/*
 * Pairs a DataHolder with a Status derived from it, so callers can read the outcome and later free
 * the holder through release.
 */
package games.callback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import app.api.Releasable;
import com.google.android.gms.common.api.Result;
import app.games.StatusFactory;

public class DataHolderResult implements Result, Releasable {
    public final Status status;
    public final DataHolder dataHolder;
    public DataHolderResult(DataHolder dataHolder) {
        // The status is fixed at construction from the holder's status code, so a null holder
        // fails here.
        Status status1 = StatusFactory.fromCode(dataHolder.getStatusCode());
        this.status = status1;
        this.dataHolder = dataHolder;
    }

    @Override
    public final Status getStatus() { return status; }

    @Override
    public void release() {
        if (dataHolder != null) {
            dataHolder.close();
        }
    }
}
