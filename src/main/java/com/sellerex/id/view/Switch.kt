/*
 * Switch whose track is a shadowed nine-patch that fades between green when checked and gray
 * otherwise, with the thumb drawn from a resource and no background. Its measure pass widens the
 * base class's switch area to the full measured width. Listeners passed to
 * setOnCheckedChangeListener are only stored in checkedChangeListener; the base class receives the
 * SwitchCheckedListener built around this switch in init.
 */
package com.sellerex.id.view

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.annotation.AttrRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.shadow.ShadowNinePatchFactory
import app.ui.innerShadowLayerType
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R

class Switch @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // SwitchCompat keeps the switch width in a private field; stretch it to the measured width.
        try {
            // If the field is missing or inaccessible, the stack trace is printed and the width
            // SwitchCompat computed stays in effect.
            val field = SwitchCompat::class.java.getDeclaredField("mSwitchWidth")
            field.isAccessible = true
            field.setInt(this, measuredWidth)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // The listener is kept here instead of being set on the button
        this.checkedChangeListener = listener
    }

    init {
        val grayColor = ContextCompat.getColor(context, R.color.gray95)
        val greenColor = ContextCompat.getColor(context, R.color.accent_green)

        setLayerType(this.innerShadowLayerType, null)

        background = null

        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.switch_thumb)

        // States are matched in order, so the checked entry must come before the empty state set,
        // which matches every state; the 250 ms fades blend the two tracks on toggling.
        trackDrawable = StateListDrawable().apply {
            setEnterFadeDuration(250)
            setExitFadeDuration(250)

            // @formatter:off
            addState(intArrayOf(android.R.attr.state_checked),
                     ShadowNinePatchFactory.getShadowDrawable(resources, greenColor, 0f * DisplayDensity.scale, 1f * DisplayDensity.scale, 1f * DisplayDensity.scale, 16f * DisplayDensity.scale))
            addState(intArrayOf(),
                     ShadowNinePatchFactory.getShadowDrawable(resources, grayColor, 0f * DisplayDensity.scale, 1f * DisplayDensity.scale, 1f * DisplayDensity.scale, 16f * DisplayDensity.scale))
            // @formatter:on
        }

        // Goes to super directly because the override above would only store it.
        super.setOnCheckedChangeListener(SwitchCheckedListener(this))
    }
}
