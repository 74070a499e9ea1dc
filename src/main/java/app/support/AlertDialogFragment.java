/*
 * Wraps a caller-built AlertDialog in a DialogFragment so the fragment manager owns its showing
 * and lifecycle. newInstance stores the dialog and an optional cancel listener, onCreateDialog
 * hands the stored dialog back, and onCancel forwards cancellation to that listener.
 */
package app.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.internal.Preconditions;

public class AlertDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    public AlertDialog alertDialog;

    public static AlertDialogFragment newInstance(AlertDialog dialog, DialogInterface.OnCancelListener cancelListener) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        if (dialog == null) {
            throw new NullPointerException("Cannot display null dialog");
        }
        // Listeners set on the dialog beforehand are dropped, so the cancel callback reaches the
        // caller only through the listener given here, by way of onCancel.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        alertDialogFragment.dialog = dialog;
        if (cancelListener != null) {
            alertDialogFragment.cancelListener = cancelListener;
        }
        return alertDialogFragment;
    }

    // Falls back to an empty dialog when none was supplied.
    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        // With no supplied dialog, the fragment stops showing a dialog at all. The empty dialog
        // built below is created once and reused on later calls. getContext must be non-null here,
        // so the fragment must already be attached.
        setShowsDialog(false);
        if (this.alertDialog == null) {
            Context context = getContext();
            Preconditions.checkNotNull(context);
            this.alertDialog = new AlertDialog.Builder(context).create();
        }
        return this.alertDialog;
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
