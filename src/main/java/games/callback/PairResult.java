/*
 * Result over two holders: the first goes to DataHolderResult, and the second is kept in a public
 * field.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

/**
 * A Play Games answer of two holders: the status comes from the first; release closes both.
 */
public final class PairResult extends DataHolderResult {
    public final DataHolder secondHolder;

    public PairResult(DataHolder firstHolder, DataHolder secondHolder) {
        super(firstHolder);
        this.secondHolder = secondHolder;
    }

    @Override
    public final void release() {
        super.release();
        // The second holder may be null, and then nothing more is closed.
        if (secondHolder != null) {
            secondHolder.close();
        }
    }
}
