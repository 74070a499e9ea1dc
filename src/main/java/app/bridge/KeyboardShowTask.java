/*
 * Shows the keyboard dialog in one of two looks, chosen by showSoftInput. One is a visible styled
 * field with a check-mark button along the bottom edge; the other is a 1-pixel field with
 * invisible text that only collects keystrokes. It reuses VirtualKeyboardHandler.keyboardDialog
 * only while that dialog is showing. It then shows the dialog, focuses the field, asks the input
 * method manager to open the keyboard and sets keyboardActive. KeyboardHideTask undoes this and
 * clears the shared reference.
 */
package app.bridge;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.KeyboardDialog;
import com.sellerex.titan.R;
import com.sellerex.titan.VirtualKeyboardHandler;

public final class KeyboardShowTask implements Runnable {

    public final GameApp app;
    public final boolean showSoftInput;
    /**
     * Used only as the font key handed to FontLoadTask when it is non-blank; the field's text is
     * never set from it.
     */
    public final String initialText;

    public KeyboardShowTask(GameApp app, boolean showSoftInput, String initialText) {
        this.app = app;
        this.showSoftInput = showSoftInput;
        this.initialText = initialText;
    }

    @Override
    public final void run() {
        KeyboardDialog existing = VirtualKeyboardHandler.keyboardDialog;

        // A dialog that exists but is no longer showing is replaced, so a dismissed dialog is
        // never shown again.
        if (existing == null || !existing.isShowing()) {
            VirtualKeyboardHandler.keyboardDialog = new KeyboardDialog(app);
        } else {
            existing.isShowing();
        }

        KeyboardDialog keyboard = VirtualKeyboardHandler.keyboardDialog;
        boolean softInput = this.showSoftInput;
        String text = this.initialText;
        keyboard.updateUIFlags();

        if (softInput) {
            ImeAwareEditText editField = keyboard.textField;
            // The same background drawable goes on the field here and on the action button below,
            // so the two match.
            int bgDrawable = R.drawable.edit_text_style;
            editField.setBackgroundResource(bgDrawable);
            editField.setTextAppearance(keyboard.activity, R.style.largeEdittextText);
            editField.setWidth(keyboard.screenWidth);
            editField.setTypeface(keyboard.typeface);

            // Padding is 8 dp left and right and 6 dp top and bottom, converted by dpToPx for the
            // screen density.
            int hPad = KeyboardDialog.dpToPx(8);
            int vPad = KeyboardDialog.dpToPx(6);
            editField.setPadding(hPad, vPad, hPad, vPad);

            // A null or blank value skips the font load and leaves the typeface set just above in
            // place.
            if (text != null && text.trim().length() > 0) {
                GameApp gameCtx = keyboard.activity;
                FontLoadTask fontTask = new FontLoadTask(keyboard, text);
                gameCtx.runOnView(fontTask);
            }

            int btnHPad = KeyboardDialog.dpToPx(14);
            keyboard.actionButton.setBackgroundResource(bgDrawable);
            keyboard.actionButton.setText("\u2714");
            keyboard.actionButton.setPadding(btnHPad, 0, btnHPad, 0);

            // The button gets a 2 dp left margin and no other margins.
            int margin = KeyboardDialog.dpToPx(2);
            RelativeLayout.LayoutParams actionBtnParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            actionBtnParams.setMargins(margin, 0, 0, 0);
            RelativeLayout.LayoutParams editParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Both views sit on the bottom edge.
            editParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            actionBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // START_OF and ALIGN_PARENT_END need API 17. Older versions use LEFT_OF,
            // ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT and ALIGN_TOP.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                editParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                editParams.addRule(RelativeLayout.LEFT_OF, keyboard.actionButton.getId());
                actionBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                actionBtnParams.addRule(RelativeLayout.ALIGN_TOP, keyboard.textField.getId());
            } else {
                actionBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                editParams.addRule(RelativeLayout.START_OF, keyboard.actionButton.getId());
            }

            keyboard.actionButton.setLayoutParams(actionBtnParams);
            // This copies the field's current height once it has been laid out; before its first
            // layout the height is 0 and the button keeps its wrapped height.
            int fieldHeight = keyboard.textField.getHeight();
            if (fieldHeight > 0) {
                keyboard.actionButton.setHeight(fieldHeight);
            }
            keyboard.textField.setLayoutParams(editParams);
        } else {
            // In the hidden look the button and field shrink to 1 pixel and lose their
            // backgrounds. The field stays in the layout to take focus and input while showing
            // nothing.
            keyboard.actionButton.setBackgroundDrawable(null);
            keyboard.actionButton.setText("");
            keyboard.actionButton.setHeight(1);

            keyboard.textField.setBackgroundDrawable(null);
            keyboard.textField.setTextAppearance(keyboard.activity, R.style.invisibleText);
            keyboard.textField.setWidth(1);

            RelativeLayout.LayoutParams minParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            minParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            keyboard.textField.setLayoutParams(minParams);
        }

        // ADJUST_RESIZE is set before show(), STATE_VISIBLE after.
        keyboard.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        keyboard.show();
        keyboard.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Focus is requested after show(), once the dialog's window exists, so the showSoftInput
        // calls below target a focused field.
        keyboard.textField.requestFocus();

        Context ctx = keyboard.activity;
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

        // API 33 and up make one request on the field. Earlier versions try the root, then the
        // field with SHOW_FORCED, and finally toggle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            imm.showSoftInput(keyboard.textField, 0);
        } else if (!imm.showSoftInput(keyboard.rootLayout, 0)
                && !imm.showSoftInput(keyboard.textField, InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(0, 1);
        }

        // Set last, after the keyboard request. ImeAwareEditText reads this flag to reshow the
        // keyboard when focus returns, and KeyEventRelativeLayout clears it.
        VirtualKeyboardHandler.keyboardActive = true;
    }
}
