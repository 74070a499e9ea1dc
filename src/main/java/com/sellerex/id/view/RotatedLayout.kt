/*
 * Lays out a single child with width and height swapped and draws it rotated a quarter turn about
 * the centre, 270° by default or 90° in right-to-left layouts. Children after the first are
 * neither measured nor placed.
 */
package com.sellerex.id.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.ViewCompat

internal class RotatedLayout : ViewGroup {
    constructor(context: Context, attributeSet: AttributeSet?): this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int): super(context, attributeSet, defStyle) {
        setWillNotDraw(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()

        // Get layout direction
        val rotationDegrees =
            if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) 90f else 270f

        // Rotate canvas
        canvas.rotate(rotationDegrees, width / 2f, height / 2f)

        // Delegate the draw call to parent class
        super.dispatchDraw(canvas)

        // Revert canvas to origin rotation
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rotatedWidth = r - l
        val rotatedHeight = b - t

        val child = getChildAt(0)

        if (child != null) {
            // Centres the unrotated child: for 200 by 50 inside 50 by 200, left = −75 and top =
            // 75. Rotating about the centre then makes it fill the view.
            val left = (rotatedWidth - child.measuredWidth) / 2
            val top = (rotatedHeight - child.measuredHeight) / 2
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0)

        if (child != null) {
            // The specs are swapped on purpose: the child gets this view's height as its width and
            // vice versa.
            measureChild(child, heightMeasureSpec, widthMeasureSpec)
            // A child measuring 200 by 50 makes this view 50 by 200, subject to the incoming
            // specs.
            setMeasuredDimension(
                resolveSize(
                    child.measuredHeight,
                    widthMeasureSpec
                ), resolveSize(
                    child.measuredWidth,
                    heightMeasureSpec
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
