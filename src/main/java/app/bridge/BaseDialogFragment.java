/*
 * Dismisses the dialog, opens the system uninstall screen for this package on the negative button,
 * and finishes the activity on every button.
 */
package app.bridge;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buttons of the reinstall prompt: "Uninstall" opens the system uninstall screen for this package;
 * either button then closes the game, which can't run without its native parts.
 */
public final class BaseDialogFragment implements DialogInterface.OnClickListener {
    public final ReinstallPromptTask task;

    public BaseDialogFragment(ReinstallPromptTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The negative button is the "Uninstall" one; its package URI names this app's package.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + task.app.getPackageName()));
            task.app.startActivity(intent);
        }
        // Runs for both buttons, after the uninstall screen has been started.
        task.app.finish();
    }
}
