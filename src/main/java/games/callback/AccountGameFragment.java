/*
 * Non-final result over one holder; the holder passes straight to DataHolderResult, which owns its
 * status and release.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;

/**
 * A Play Games answer of one holder that subclasses extend (see BufferResult): status and release
 * come from DataHolderResult.
 */
public class AccountGameFragment extends DataHolderResult {
    public AccountGameFragment(DataHolder dataHolder) {
        super(dataHolder);
    }
}
