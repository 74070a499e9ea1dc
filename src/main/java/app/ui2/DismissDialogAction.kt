/*
 * A no-argument function object that dismisses the dialog it holds.
 */
package app.ui2

class DismissDialogAction(@JvmField val dialog: BaseDialogFragment) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
