/*
 * Holds the icon and shadow shared between ShadowDrawable copies; given a source, it builds fresh
 * icon and shadow drawables from their constant states.
 */
package app.shadow

import android.graphics.drawable.Drawable

class ShadowedConstantState(source: ShadowedConstantState?, owner: ShadowDrawable) : Drawable.ConstantState() {

    var icon: Drawable? = null

    var shadow: Drawable? = null

    @JvmField
    var changingConfigurations = 0

    @JvmField
    var hasConstantState: Boolean = false

    @JvmField
    var constantChecked: Boolean = false


    init {
        if (source != null) {
            // A part whose drawable has no constant state stays null in the copy.
            icon = source.icon?.let { it.constantState?.newDrawable(null) }
            shadow = source.shadow?.let { it.constantState?.newDrawable() }

            // The copied icon reports to its new owner, not to the source's.
            icon?.also { icon ->
                icon.callback = owner
            }
        }
    }

    override fun getChangingConfigurations() = changingConfigurations

    override fun newDrawable(): Drawable = ShadowDrawable(source = this)
}
