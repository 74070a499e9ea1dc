/*
 * Replaces the text of the active keyboard dialog's field, or parks it in
 * KeyboardDialog.pendingText when no dialog or field exists yet.
 */
package app.bridge;

import android.text.Editable;

import com.sellerex.titan.KeyboardDialog;

public final class KeyboardTextSetTask implements Runnable {
    public final String text;

    public KeyboardTextSetTask(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        KeyboardDialog dialog = KeyboardDialog.activeDialog;

        if (dialog == null || dialog.textField == null) {
            KeyboardDialog.pendingText = text;
            return;
        }

        String toSet = text;
        ImeAwareEditText editor = dialog.textField;
        // suppressWatcher is true only for the single whole-range replace below, and is reset
        // right after it.
        editor.suppressWatcher = true;
        Editable editable = editor.getEditableText();
        int len = editable.length();
        editable.replace(0, len, toSet);
        editor.suppressWatcher = false;
    }
}
