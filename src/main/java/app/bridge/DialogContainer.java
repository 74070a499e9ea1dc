package app.bridge;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Swipe listener of the info box: a box swiped away is dismissed like one closed by its button.
 */
public final class DialogContainer implements SwipeDismissBehavior.OnDismissListener {
    public final InfoBoxShower dialog;

    public DialogContainer(InfoBoxShower dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(View view) {
        this.dialog.infoBox.dismiss();
    }

    @Override
    public final void onDragStateChanged(int state) {
    }
}
