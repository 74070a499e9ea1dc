/*
 * Passes its DataHolder straight to AccountGameFragment and adds no behaviour of its own.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

public final class BufferResult extends AccountGameFragment {
    public BufferResult(DataHolder dataHolder) {
        super(dataHolder);
    }
}
