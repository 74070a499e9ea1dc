/*
 * Draws one drawable inside the padded content area and slides it along one axis as progress goes
 * from 0 to 1. The axis is horizontal unless the orientation attribute is vertical. onSizeChanged
 * runs updateIndicatorPosition, which centers the drawable on the cross axis and places it along
 * the main axis. Later changes to progress or layout direction move it only along the main axis
 * and keep the cross-axis bounds already set. Bounds are in content coordinates, and onDraw shifts
 * the canvas by the left and top padding to match. Progress also fades the drawable in over the
 * range -0.5 to 0.
 */
package com.sellerex.id.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.sellerex.id.R
import drawablecompat.DrawableDirection
import viewcompat.LayoutDirection

/**
 * A view that draws a standalone `indicator` drawable and adds the `progress` property as a manual knob for its position
 * within the range from 0.0 (start of the range) to 1.0 (end of the range) defined by the drawable's intrinsic size and the view's size.
 */
class FlowPhaseIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set only through setIndicator, which registers this view as the drawable's callback.
     */
    private var indicator: Drawable? = null

    /**
     * Holds the orientation attribute; any value other than LinearLayout.VERTICAL is treated as
     * horizontal everywhere it is checked.
     */
    private var orientation = 0

    /**
     * The progress value. Tweening between 0.0 and 1.0 set the position of the indicator within the range limited by the
     * drawable's intrinsic size and the view's size, values outside the could be passed causing phase in and out of the indicator.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            indicator?.apply {
                // Alpha ramps from 0 at -0.5 to 255 at 0; for example, -0.25 gives (1 - 0.5) * 255
                // = 127.5, truncated to 127. Values from 0 to 1 are fully opaque, and anything
                // below -0.5 or above 1 hides the drawable. At exactly 0 the first range matches,
                // and it also yields 255.
                alpha = when (value) {
                    // phase out 0% - 50%
                    in -0.5f..0.0f -> ((1.0f - (value * -2.0f)) * 255).toInt()
                    // full opaque 0% - 100%
                    in 0.0f..1.0f  -> 255
                    else           -> 0
                }
                when {
                    // Integer.MIN_VALUE as the cross-axis argument keeps the drawable's current
                    // cross-axis bounds, so only the main-axis position moves. Both position
                    // methods clamp progress to 0..1, so the drawable stays at the start edge
                    // while it fades in.
                    orientation == LinearLayout.VERTICAL -> positionVertical(height, this, Integer.MIN_VALUE)
                    else                                 -> positionHorizontal(width, this, Integer.MIN_VALUE)
                }
                invalidate()
            }
        }

    /**
     * Cached layout direction, so onRtlPropertiesChanged repositions only when the direction
     * actually flips.
     */
    private var isRtl: Boolean = false

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.FlowPhaseIndicator, defStyleAttr, 0)
        try {
            // Runs while indicator is still null, so setIndicator skips its repositioning; the
            // first placement happens in onSizeChanged.
            setIndicator(a.getDrawable(R.styleable.FlowPhaseIndicator_indicator))
            orientation = a.getInteger(R.styleable.FlowPhaseIndicator_android_orientation, LinearLayout.HORIZONTAL)
        } finally {
            a.recycle()
        }
        isRtl = LayoutDirection.get(this) == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Defines the drawable used to indicate progress.
     */
    private fun setIndicator(drawable: Drawable?) {
        // Becomes true only when an existing indicator is replaced by a different instance or
        // cleared. Passing the current drawable again, or setting the first one, leaves it false.
        var needUpdate = false
        if (indicator != null && drawable !== indicator) {
            // Detaches the old drawable so its invalidations no longer reach this view.
            indicator!!.callback = null
            needUpdate = true
        }
        if (drawable != null) {
            // Routes the drawable's invalidate and schedule calls to this view, and verifyDrawable
            // accepts them.
            drawable.callback = this
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (canResolveLayoutDirection()) {
                    DrawableDirection.setLayoutDirection(layoutDirection, drawable)
                }
            }
            // A new measure is needed only when the intrinsic size differs, because onMeasure
            // takes its height from the drawable's intrinsic height.
            if (indicator != null && needUpdate && (indicator!!.intrinsicWidth != drawable.intrinsicWidth || indicator!!.intrinsicHeight != drawable.intrinsicHeight)) {
                requestLayout()
            }
        }
        indicator = drawable
        invalidate()
        if (needUpdate) {
            // A replaced drawable is repositioned at once for the current size and given the
            // view's current drawable state.
            updateIndicatorPosition(width, height)
            if (indicator != null && indicator!!.isStateful) {
                indicator!!.state = drawableState
            }
        }
    }

    /**
     * Converts the current [progress] value to a horizontal position within the bounds allocated for the drawable.
     */
    fun positionHorizontal(width: Int, indicator: Drawable, height: Int) {
        val dwidth = width - paddingLeft - paddingRight
        val drawableWidth = indicator.intrinsicWidth
        val drawableHeight = indicator.intrinsicHeight
        val widthFraction: Int = dwidth - drawableWidth
        val progressFraction = when {
            progress < 0 -> 0f
            progress > 1 -> 1f
            else       -> progress
        }
        // The main-axis range is the content width minus the drawable width. With width 200,
        // padding 10 on each side and a 20px drawable, the range is 160, and progress 0.25 gives
        // 0.25 * 160 + 0.5 = 40.5, truncated to 40. In RTL the fraction is mirrored: 0.75 * 160 +
        // 0.5 = 120.
        val widthOffset = ((if (LayoutDirection.get(this) == View.LAYOUT_DIRECTION_RTL) 1 - progressFraction else progressFraction) * widthFraction + 0.5f).toInt()
        val topOffset: Int
        val bottomOffset: Int
        // The third parameter is a top offset, not a height. Integer.MIN_VALUE means keep the top
        // and bottom the drawable already has.
        if (height == Integer.MIN_VALUE) {
            val r = indicator.bounds
            topOffset = r.top
            bottomOffset = r.bottom
        } else {
            topOffset = height
            bottomOffset = height + drawableHeight
        }
        indicator.setBounds(widthOffset, topOffset, widthOffset + drawableWidth, bottomOffset)
    }

    /**
     * Converts the current [progress] value to a vertical position within the bounds allocated for the drawable.
     */
    fun positionVertical(height: Int, indicator: Drawable, width: Int) {
        val dheight = height - paddingTop - paddingBottom
        val drawableWidth = indicator.intrinsicWidth
        val drawableHeight = indicator.intrinsicHeight
        val heightFraction = dheight - drawableHeight
        val progressFraction = when {
            progress < 0 -> 0f
            progress > 1 -> 1f
            else       -> progress
        }
        // Layout direction does not mirror this axis, so progress 0 is always the top of the
        // content area.
        val heightOffset: Int = (progressFraction * heightFraction + 0.5f).toInt()
        val leftOffset: Int
        val rightOffset: Int
        // Same sentinel as in positionHorizontal: Integer.MIN_VALUE keeps the current left and
        // right.
        if (width == Integer.MIN_VALUE) {
            val r = indicator.bounds
            leftOffset = r.left
            rightOffset = r.right
        } else {
            leftOffset = width
            rightOffset = width + drawableWidth
        }
        indicator.setBounds(leftOffset, heightOffset, rightOffset, heightOffset + drawableHeight)
    }

    /**
     * Centers the drawable on the cross axis and then places it along the main axis. For a
     * horizontal view 50px tall with 5px padding top and bottom and a 20px drawable, the top is
     * (40 - 20) / 2 = 10.
     */
    fun updateIndicatorPosition(w: Int, h: Int) {
        val right = w - paddingLeft - paddingRight
        val bottom = h - paddingTop - paddingBottom
        var progressLeft = 0
        var progressTop = 0
        when {
            orientation == LinearLayout.VERTICAL -> progressLeft = (right - (if (indicator == null) 0 else indicator!!.intrinsicWidth)) / 2
            else -> progressTop = (bottom - (if (indicator == null) 0 else indicator!!.intrinsicHeight)) / 2
        }
        indicator?.apply {
            when {
                orientation == LinearLayout.VERTICAL -> positionVertical(h, this, progressLeft)
                else                                 -> positionHorizontal(w, this, progressTop)
            }
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        indicator?.apply {
            // Keeps a stateful indicator in step with the view's state and redraws only when
            // setState reports a change.
            if (isStateful) {
                if (setState(drawableState)) {
                    invalidateDrawable(this)
                }
            }
        }
    }

    /**
     * This function makes sure that the indicator drawable will change the current state
     * imediately to keep the same state of the view.
     */
    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        indicator?.jumpToCurrentState()
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        indicator?.apply {
            with(canvas) {
                val saveCount = save()
                // Bounds are relative to the content area, so the canvas is shifted by the padding
                // and restored to the saved count afterwards.
                translate(paddingLeft.toFloat(), paddingTop.toFloat())
                indicator!!.draw(this)
                restoreToCount(saveCount)
            }
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Desired height is the indicator's intrinsic height plus vertical padding. Desired width
        // is only the horizontal padding, so the width comes from the parent's spec; under
        // wrap_content it resolves to the padding alone.
        var dw = 0
        var dh = 0
        indicator?.let {
            dh = it.intrinsicHeight
        }

        // Add in our padding
        dw += paddingLeft + paddingRight
        dh += paddingTop + paddingBottom

        setMeasuredDimension(resolveSizeAndState(dw, widthMeasureSpec, 0), resolveSizeAndState(dh, heightMeasureSpec, 0))
    }

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        val rtl = LayoutDirection.get(this) == View.LAYOUT_DIRECTION_RTL
        // Only a real change of direction repositions the drawable, which mirrors its horizontal
        // position.
        if (isRtl != rtl) {
            isRtl = rtl
            indicator?.apply {
                when {
                    orientation == LinearLayout.VERTICAL -> positionVertical(height, this, Integer.MIN_VALUE)
                    else                                 -> positionHorizontal(width, this, Integer.MIN_VALUE)
                }
                invalidate()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both the main-axis range and the cross-axis centering depend on the size, so every size
        // change repositions the drawable.
        updateIndicatorPosition(w, h)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Needed so that invalidations from the drawable, delivered through the callback set in
        // setIndicator, are accepted for this view.
        return who === indicator || super.verifyDrawable(who)
    }
}
