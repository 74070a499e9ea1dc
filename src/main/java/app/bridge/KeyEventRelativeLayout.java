/*
 * Layout that sees key events before the input method does, so a release of key code 4 can close
 * the keyboard dialog even while the soft keyboard is up.
 */
package app.bridge;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.VirtualKeyboardHandler;

public final class KeyEventRelativeLayout extends RelativeLayout {

    public KeyEventRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The dialog is hidden on the UI thread with wasShowing true and userDismissed false, so
        // the dismissal gets reported. keyboardActive is cleared whether or not a dialog exists,
        // and the event still goes on to super.
        if (event.getKeyCode() == 4 && event.getAction() == KeyEvent.ACTION_UP) {
            if (VirtualKeyboardHandler.keyboardDialog != null) {
                GameApp app = GameApp.getInstance();
                KeyboardHideTask hideTask = new KeyboardHideTask(true, false);
                app.runOnUiThread(hideTask);
            }
            VirtualKeyboardHandler.keyboardActive = false;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
