/*
 * Editor action listener that, when the keyboard's Done action fires, runs
 * ImeAwareEditText.EMPTY_WATCHER through the app's runOnView and ignores every other action.
 */
package app.bridge;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sellerex.titan.GameApp;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            GameApp.getInstance().runOnView(ImeAwareEditText.EMPTY_WATCHER);
        }

        // Returning false leaves the action unconsumed, so TextView still applies its default
        // handling.
        return false;
    }
}
