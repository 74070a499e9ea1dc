/*
 * An image button that acts as a checkbox: its checked flag drives a CheckmarkDrawable shown as
 * the image and adds state_checked to the drawable state. A click goes through performClick,
 * toggle and setChecked into setCheckedInternal, which updates the drawable, refreshes the
 * drawable state and, for user changes, calls the listener and sends an accessibility event. The
 * flag survives recreation in a Bundle that wraps the superclass state. Backgrounds are wrapped in
 * an InsetDrawableWrapper built from the current padding, and getBackground hands back the wrapped
 * drawable.
 */
package com.sellerex.id.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Checkable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.setupBackgroundInnerShadow
import com.sellerex.id.R
import viewutil.LayoutDirection

class Checkbox : AppCompatImageButton, Checkable {
    private val checkDrawable: CheckmarkDrawable
    var checked: Boolean = false
        private set

    var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.imageButtonStyle) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        checkDrawable = CheckmarkDrawable(context)

        LayoutDirection.setAccessibilityDelegate(this, CheckboxAccessibilityDelegate(this))

        setImageDrawable(checkDrawable)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setBackgroundResource(R.color.gray95)

        // Applies the initial unchecked state to the drawable with no animation and no listener
        // call.
        setCheckedInternal(checked, false, false)
        setupBackgroundInnerShadow()
    }

    /**
     * Shared by every path that changes the flag: setChecked passes true for animate and notify,
     * while construction and state restore pass false for both.
     */
    fun setCheckedInternal(checked: Boolean, animate: Boolean, notifyListener: Boolean) {
        this.checked = checked
        checkDrawable.setChecked(checked, animate)

        // Makes onCreateDrawableState run again, so state_checked selectors in the background or
        // image update at once.
        refreshDrawableState()

        if (notifyListener) {
            onCheckedChangeListener?.invoke(checked)
            this.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        }
    }

    /**
     * Returns the drawable passed to setBackgroundDrawable rather than the inset wrapper, falling
     * back to the wrapper when it holds none.
     */
    override fun getBackground(): Drawable {
        val result = super.getBackground()
        if (result is InsetDrawableWrapper) {
            return result.drawable ?: result
        }

        return result
    }

    final override fun isChecked(): Boolean {
        return checked
    }

    final override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // When checked, one extra slot is requested so mergeDrawableStates has room to append
        // state_checked.
        return if(checked) {
            val drawableState = super.onCreateDrawableState(extraSpace + 1)

            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    final override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the Bundle built by onSaveInstanceState; any other Parcelable makes the cast
        // throw.
        val saved = state as Bundle

        checked = saved.getBoolean("checked")
        setCheckedInternal(checked, false, false)

        val superState = saved.getParcelable<Parcelable>("super_state")
        super.onRestoreInstanceState(superState)
    }

    final override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val state = Bundle()


        state.putBoolean("checked", checked)
        state.putParcelable("super_state", superState)

        return state
    }

    final override fun performClick(): Boolean {
        // Toggles before super.performClick, so click listeners already see the new state.
        this.toggle()
        return super.performClick()
    }

    final override fun setBackgroundDrawable(background: Drawable?) {
        // The inset uses the padding in effect at the time of the call.
        super.setBackgroundDrawable(InsetDrawableWrapper(background, paddingLeft, paddingTop, paddingRight, paddingBottom))
    }

    override fun setChecked(checked: Boolean) {
        // Setting the current value again does nothing, so the listener fires only on a real
        // change.
        if(this.checked != checked) {
            setCheckedInternal(checked, true, true)
        }
    }

    final override fun toggle() {
        setChecked(!checked)
    }

    companion object {
        @JvmField
        val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
