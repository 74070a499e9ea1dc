/*
 * Handles a click on an info box button by first passing the click to the box's own click listener
 * and then dismissing the box.
 */
package app.bridge;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final InfoBoxShower dialog;

    public DialogButtonListener(InfoBoxShower dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.infoBox.clickListener.onClick(view);
        this.dialog.infoBox.dismiss();
    }
}
