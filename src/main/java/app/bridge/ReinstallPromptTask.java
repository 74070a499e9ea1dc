/*
 * Shows an alert built from the reinstall prompt string, with every {GAME} replaced by
 * app.gameName. The OK and Uninstall buttons share one BaseDialogFragment listener built from this
 * task.
 */
package app.bridge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.R;

public final class ReinstallPromptTask implements Runnable {
    public final GameApp app;

    public ReinstallPromptTask(GameApp app) {
        this.app = app;
    }

    @Override
    public final void run() {
        BaseDialogFragment listener = new BaseDialogFragment(this);
        Resources res = app.getResources();
        int msgId = R.string.UnsatisfiedLinkErrorReinstallPrompt;
        String template = res.getString(msgId);
        String text = template.replace("{GAME}", app.gameName);

        AlertDialog.Builder builder = new AlertDialog.Builder(app);
        builder.setMessage(text);
        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("Uninstall", listener);
        // Not cancelable, so back presses and outside taps cannot close it; one of the two buttons
        // must be pressed.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();
    }
}
