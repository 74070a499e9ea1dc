/*
 * Final result over one holder that adds nothing to DataHolderResult.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

/**
 * A Play Games answer of one holder: status and release come from DataHolderResult.
 */
public final class QueryResult extends DataHolderResult {
    /**
     * The holder is handed over unchanged.
     */
    public QueryResult(DataHolder dataHolder) {
        super(dataHolder);
    }
}
