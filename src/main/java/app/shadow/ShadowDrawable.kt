/*
 * Draws an icon over a shadow whose bounds are the icon's bounds grown by four insets, passing
 * state, invalidation and scheduling from the icon to this drawable's own callback. Shared data
 * lives in a ShadowedConstantState: the secondary constructor fills it, and getConstantState hands
 * it out only when the icon has a constant state. Copies made by newDrawable go through the
 * primary constructor, so their insets stay 0.
 */
package app.shadow

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable

class ShadowDrawable(source: ShadowedConstantState?) : Drawable(), Drawable.Callback {

    /**
     * Passing this as owner makes a copied icon call back into this drawable.
     */
    private val state: ShadowedConstantState = ShadowedConstantState(source, owner = this)

    private var leftInset: Int = NO_OFFSET
    private var rightInset: Int = NO_OFFSET
    private var topInset: Int = NO_OFFSET
    private var bottomInset: Int = NO_OFFSET


    constructor(
        icon: Drawable,
        shadow: NinePatchDrawable,
        leftInset: Int,
        rightInset: Int,
        topInset: Int,
        bottomInset: Int
    ) : this(source = null) {

        this.leftInset = leftInset
        this.rightInset = rightInset
        this.topInset = topInset
        this.bottomInset = bottomInset

        state.icon = icon
        state.shadow = shadow

        // A null rect keeps the icon's bounds and only sizes the shadow, e.g. icon (10,10,58,58)
        // with insets of 4 gives shadow (6,6,62,62).
        onBoundsChange(null)

        // Routes the icon's invalidate and schedule calls through the overrides below.
        icon.callback = this
    }

    override fun draw(canvas: Canvas) {

        // The shadow extends past the icon's bounds by the insets on each side
        state.icon?.bounds?.let { icon ->
            state.shadow?.bounds = Rect(icon.left - leftInset, icon.top - topInset, icon.right + rightInset, icon.bottom + bottomInset)
        }

        // The shadow is drawn first so the icon paints over it.
        state.shadow?.draw(canvas)

        state.icon?.draw(canvas)

    }

    override fun onBoundsChange(rect: Rect?) {

        // The drawable's own bounds go to the icon; the shadow then reaches past them by the
        // insets.
        rect?.let { state.icon?.bounds = it }

        state.icon?.bounds?.let { icon ->
            state.shadow?.bounds = Rect(icon.left - leftInset, icon.top - topInset, icon.right + rightInset, icon.bottom + bottomInset)
        }
    }

    /**
     * Returns the icon's setState result, and false when states is null or there is no icon.
     */
    override fun onStateChange(states: IntArray?): Boolean = states?.let { state.icon?.setState(it) } ?: false

    override fun isStateful(): Boolean = state.icon?.isStateful ?: false

    override fun setAlpha(i: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * The request is re-targeted to this wrapper, so the host sees the drawable it holds.
     */
    override fun invalidateDrawable(d: Drawable) {
        callback?.invalidateDrawable(this)
    }

    override fun scheduleDrawable(d: Drawable, r: Runnable, time: Long) {
        callback?.scheduleDrawable(this, r, time)
    }

    override fun unscheduleDrawable(d: Drawable, r: Runnable) {
        callback?.unscheduleDrawable(this, r)
    }

    /**
     * The union of this drawable's, the state's, the icon's and the shadow's configuration flags.
     */
    override fun getChangingConfigurations() = super.getChangingConfigurations() or state.changingConfigurations or (state.icon?.changingConfigurations
            ?: 0) or
            (state.shadow?.changingConfigurations ?: 0)

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getConstantState(): ConstantState? {

        // Checked once and cached, so a constant state the icon gains later is not seen.
        if (!state.constantChecked) {
            state.hasConstantState = state.icon?.constantState != null
            state.constantChecked = true
        }

        return if (state.hasConstantState) {
            // Refreshed on each call so the shared state reports current flags.
            state.changingConfigurations = changingConfigurations
            state
        } else {
            null
        }
    }

    companion object {

        private const val NO_OFFSET = 0
    }
}
