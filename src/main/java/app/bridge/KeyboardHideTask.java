/*
 * Hides the soft keyboard and dismisses the shared keyboard dialog. It always ends with
 * VirtualKeyboardHandler.keyboardDialog cleared, so the next show builds a fresh dialog.
 */
package app.bridge;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.sellerex.titan.KeyboardDialog;
import com.sellerex.titan.VirtualKeyboardHandler;

public final class KeyboardHideTask implements Runnable {
    public final boolean wasShowing;
    public final boolean userDismissed;

    public KeyboardHideTask(boolean wasShowing, boolean userDismissed) {
        this.wasShowing = wasShowing;
        this.userDismissed = userDismissed;
    }

    @Override
    public final void run() {
        KeyboardDialog keyboard = VirtualKeyboardHandler.keyboardDialog;
        if (keyboard != null) {
            boolean wasShowing = this.wasShowing;
            boolean userDismissed = this.userDismissed;
            Context ctx = keyboard.activity;
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without an input method manager or a text field nothing can be hidden, so the shared
            // reference is just dropped.
            if (imm == null || keyboard.textField == null) {
                VirtualKeyboardHandler.keyboardDialog = null;
                return;
            }
            // The field's window token is read while the dialog is still shown, which is why this
            // step comes before dismiss().
            IBinder windowToken = keyboard.textField.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
            keyboard.textField.clearFocus();
            // The dismissal is reported only when the caller says the keyboard was showing and the
            // user did not dismiss it; KeyEventRelativeLayout passes true and false.
            if (wasShowing && !userDismissed) {
                VirtualKeyboardHandler.inputKeyboardDismissed();
            }
            keyboard.activity.setSystemUiVisibility();
            keyboard.activity.setSystemUiVisibilityDelayed(2000L);
            keyboard.dismiss();
        }
        VirtualKeyboardHandler.keyboardDialog = null;
    }
}
