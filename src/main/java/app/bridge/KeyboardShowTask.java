package app.bridge;

import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.KeyboardDialog;
import com.sellerex.titan.R;
import com.sellerex.titan.VirtualKeyboardHandler;

/**
 * Shows the keyboard dialog either as a visible edit box or as a hidden 1-pixel input, then forces
 * the IME open. Must run on the UI thread.
 */
public final class KeyboardShowTask implements Runnable {

    public final GameApp app;
    public final boolean showSoftInput;
    public final String initialText;

    public KeyboardShowTask(GameApp app, boolean showSoftInput, String initialText) {
        this.app = app;
        this.showSoftInput = showSoftInput;
        this.initialText = initialText;
    }

    @Override
    public final void run() {
        KeyboardDialog existing = VirtualKeyboardHandler.keyboardDialog;

        // A new dialog is made when there is none or the last one is not showing. A dialog that is
        // still showing is reused.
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
            int bgDrawable = R.drawable.edit_text_style;
            editField.setBackgroundResource(bgDrawable);
            editField.setTextAppearance(keyboard.activity, R.style.largeEdittextText);
            editField.setWidth(keyboard.screenWidth);
            editField.setTypeface(keyboard.typeface);

            int hPad = KeyboardDialog.dpToPx(8);
            int vPad = KeyboardDialog.dpToPx(6);
            editField.setPadding(hPad, vPad, hPad, vPad);

            // The initial text doubles as the font lookup key. Null or whitespace-only text keeps
            // the current typeface.
            if (text != null && text.trim().length() > 0) {
                GameApp gameCtx = keyboard.activity;
                FontLoadTask fontTask = new FontLoadTask(keyboard, text);
                gameCtx.runOnView(fontTask);
            }

            int btnHPad = KeyboardDialog.dpToPx(14);
            keyboard.actionButton.setBackgroundResource(bgDrawable);
            // A check mark glyph serves as the confirm label.
            keyboard.actionButton.setText("\u2714");
            keyboard.actionButton.setPadding(btnHPad, 0, btnHPad, 0);

            int margin = KeyboardDialog.dpToPx(2);
            RelativeLayout.LayoutParams actionBtnParams =
                    new RelativeLayout.LayoutParams(-2, -2);
            actionBtnParams.setMargins(margin, 0, 0, 0);
            RelativeLayout.LayoutParams editParams =
                    new RelativeLayout.LayoutParams(-1, -2);

            // Rule 12 is ALIGN_PARENT_BOTTOM, so both views sit on the bottom edge.
            editParams.addRule(12);
            actionBtnParams.addRule(12);

            // START_OF (16) and ALIGN_PARENT_END (21) need API 17. Older versions use LEFT_OF (0),
            // ALIGN_PARENT_LEFT (9), ALIGN_PARENT_RIGHT (11) and ALIGN_TOP (6).
            if (Build.VERSION.SDK_INT < 17) {
                editParams.addRule(9);
                editParams.addRule(0, keyboard.actionButton.getId());
                actionBtnParams.addRule(11);
                actionBtnParams.addRule(6, keyboard.textField.getId());
            } else {
                actionBtnParams.addRule(21);
                editParams.addRule(16, keyboard.actionButton.getId());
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
            // Hidden mode keeps a 1-pixel field with invisible text, so it can still take focus
            // and IME input.
            keyboard.actionButton.setBackgroundDrawable(null);
            keyboard.actionButton.setText("");
            keyboard.actionButton.setHeight(1);

            keyboard.textField.setBackgroundDrawable(null);
            keyboard.textField.setTextAppearance(keyboard.activity, R.style.invisibleText);
            keyboard.textField.setWidth(1);

            RelativeLayout.LayoutParams minParams =
                    new RelativeLayout.LayoutParams(-2, -2);
            minParams.addRule(12);
            keyboard.textField.setLayoutParams(minParams);
        }

        // 16 is SOFT_INPUT_ADJUST_RESIZE, set before show(). 4 is SOFT_INPUT_STATE_VISIBLE, set
        // after.
        keyboard.getWindow().setSoftInputMode(16);
        keyboard.show();
        keyboard.getWindow().setSoftInputMode(4);
        keyboard.textField.requestFocus();

        Context ctx = keyboard.activity;
        // "input_method" equals Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService("input_method");

        // API 33 and up make one request on the field. Earlier versions try the root, then the
        // field with SHOW_FORCED (2), and finally toggle.
        if (Build.VERSION.SDK_INT >= 33) {
            imm.showSoftInput(keyboard.textField, 0);
        } else if (!imm.showSoftInput(keyboard.rootLayout, 0)
                && !imm.showSoftInput(keyboard.textField, 2)) {
            imm.toggleSoftInput(0, 1);
        }

        // ImeAwareEditText reads this flag to reshow the keyboard when focus returns.
        VirtualKeyboardHandler.keyboardActive = true;
    }
}
