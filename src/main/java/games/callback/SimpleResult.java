/*
 * Adds nothing to DataHolderResult; it only passes the DataHolder up.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

public final class SimpleResult extends DataHolderResult {
    public SimpleResult(DataHolder dataHolder) {
        super(dataHolder);
    }
}
