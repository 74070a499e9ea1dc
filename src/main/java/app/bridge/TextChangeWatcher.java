/*
 * Watches an input field and, through runOnView, forwards each change that actually alters the
 * text to VirtualKeyboardHandler, unless the owning ImeAwareEditText has suppressWatcher set.
 */
package app.bridge;

import android.text.Editable;
import android.text.TextWatcher;

import com.sellerex.titan.GameApp;

public final class TextChangeWatcher implements TextWatcher {
    public final ImeAwareEditText inputState;
    public String previousText;

    public TextChangeWatcher(ImeAwareEditText inputState) {
        this.inputState = inputState;
        this.previousText = "";
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // An edit that leaves the text the same, such as replacing "a" with "a", sends nothing.
        if(!text.equals(this.previousText)) { //different
            if(!this.inputState.suppressWatcher) {
                GameApp.getInstance().runOnView(new VirtualKeyboardTextTask(text));
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // This snapshot, taken before every edit, is the baseline that afterTextChanged compares
        // against.
        this.previousText = text.toString();
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
