/*
 * A one-method callback for the dismissal of the panel's dialogs.
 */
package app.ui2

/**
 * Registered with MainActivity.addDialogListener. MainActivity.notifyDialogListeners calls it once
 * one of the panel's dialogs has been dismissed, so a page can e.g. enable its buttons again.
 */
interface DialogListener {
    /**
     * The dismissed dialog is passed in, so one listener can tell several dialogs apart.
     */
    fun onDialogDismissed(dialog: BaseDialogFragment)
}
