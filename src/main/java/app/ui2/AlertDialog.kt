package app.ui2

/** The dialog AlertDialogBuilder builds, under the name the scan code screen uses. */
typealias AlertDialog = ConfirmDialog
