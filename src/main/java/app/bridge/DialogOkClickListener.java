/*
 * Click listener for the keyboard dialog's OK control: each click queues an InputOkTask through
 * the dialog activity's runOnView, and that task reports the OK press to VirtualKeyboardHandler.
 */
package app.bridge;

import android.view.View;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.KeyboardDialog;

public final class DialogOkClickListener implements View.OnClickListener {
    public final KeyboardDialog dialog;

    public DialogOkClickListener(KeyboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        GameApp gameCtx = dialog.activity;
        InputOkTask task = new InputOkTask();
        gameCtx.runOnView(task);
    }
}
