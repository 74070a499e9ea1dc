/*
 * Invoking it dismisses the owning RegionListDialog.
 */
package app.ui2

class HideEntryAction(
    private val owner: RegionListDialog
) : () -> Unit {
    override fun invoke() {
        owner.dismiss()
    }
}
