/*
 * Edit field for the on-screen keyboard dialog that reports cursor and selection moves as code
 * point counts, and brings the soft keyboard back when its window regains focus. The constructor
 * wires an editor action listener and a text watcher. KeyboardTextSetTask sets suppressWatcher
 * around its programmatic text replacement.
 */
package app.bridge;

import android.content.Context;
import android.widget.EditText;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.VirtualKeyboardHandler;

public final class ImeAwareEditText extends EditText {

    public static final VirtualKeyboardOkTask EMPTY_WATCHER = new VirtualKeyboardOkTask();

    /**
     * True only while KeyboardTextSetTask replaces the whole text, false at all other times.
     */
    public boolean suppressWatcher;

    public ImeAwareEditText(Context context) {
        super(context);
        setOnEditorActionListener(new EditorActionListener());
        addTextChangedListener(new TextChangeWatcher(this));
    }

    @Override
    public final void onSelectionChanged(int start, int end) {
        super.onSelectionChanged(start, end);
        GameApp instance = GameApp.getInstance();

        CharSequence currentText = getText();

        // Counts code points before start rather than UTF-16 units, so a surrogate pair counts
        // once: for the letter a, then one emoji, then b, with the cursor after the emoji, start
        // is 3 and anchorChars is 2.
        int anchorChars = 0;
        String anchorPrefix = currentText.subSequence(0, start).toString();
        int prefixLen = anchorPrefix.length();
        int idx = 0;
        while (idx < prefixLen) {
            int cp = anchorPrefix.codePointAt(idx);
            int cpLen = Character.charCount(cp);
            anchorChars++;
            idx += cpLen;
        }

        int focusChars;
        // A collapsed cursor reuses the anchor count instead of scanning the text a second time.
        if (end == start) {
            focusChars = anchorChars;
        } else {
            focusChars = 0;
            String focusPrefix = currentText.subSequence(0, end).toString();
            int focusLen = focusPrefix.length();
            int idx2 = 0;
            while (idx2 < focusLen) {
                int cp2 = focusPrefix.codePointAt(idx2);
                int cpLen2 = Character.charCount(cp2);
                idx2 += cpLen2;
                focusChars++;
            }
        }

        InputSelectionTask cursorTask = new InputSelectionTask(anchorChars, focusChars);
        instance.runOnView(cursorTask);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Losing focus does nothing. Regaining it reshows the keyboard only when this field has
        // focus and keyboardActive is still set.
        if (!hasWindowFocus)
            return;

        boolean shouldShow = VirtualKeyboardHandler.keyboardActive;

        if (hasFocus() && shouldShow) {
            VirtualKeyboardHandler.showKeyboard();
        }

        GameApp instance = GameApp.getInstance();
        if (instance != null) {
            instance.handleFocusGained();
            VirtualKeyboardHandler.updateUIFlags();
        }
    }
}
