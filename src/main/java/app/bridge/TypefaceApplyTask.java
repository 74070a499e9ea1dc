/*
 * Applies a loaded Typeface to the keyboard dialog's text field. FontLoadTask posts it with
 * runOnUiThread, so the view is only changed on the UI thread.
 */
package app.bridge;

import android.graphics.Typeface;
import android.widget.EditText;

public final class TypefaceApplyTask implements Runnable {
    public final FontLoadTask parent;
    public final Typeface typeface;

    public TypefaceApplyTask(FontLoadTask task, Typeface typeface) {
        parent = task;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        // Apply the loaded typeface to the text field
        EditText editText = parent.dialog.textField;
        Typeface tf = this.typeface;
        editText.setTypeface(tf);
    }
}
