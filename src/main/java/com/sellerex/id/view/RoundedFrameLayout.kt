/*
 * Clips its children to a rounded rectangle whose corner radius comes from the cornerRadius
 * attribute, defaulting to 0 for square corners. The clip path is rebuilt whenever the size
 * changes and applied around each child draw pass.
 */
package com.sellerex.id.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.sellerex.id.R
import ui.innerShadowLayerType

internal class RoundedFrameLayout : FrameLayout {
    private val clipPath: Path = Path()
    private val clipBounds: RectF = RectF(0f, 0f, 0f, 0f)
    private val cornerRadius: Float

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RoundedFrameLayout,
            defStyleAttr,
            0
        )

        // recycle runs in finally, so the typed array is released even if reading the dimension
        // throws.
        try {
            val defaultCornerRadius = 0f
            cornerRadius = typedArray.getDimension(R.styleable.RoundedFrameLayout_cornerRadius, defaultCornerRadius)
        } finally {
            typedArray.recycle()
        }

        // The layer type comes from shared UI code and is used as given.
        setLayerType(innerShadowLayerType, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Only right and bottom change because left and top stay 0, so the path always covers the
        // whole view from its origin.
        if (w != oldw || h != oldh) {
            // Update clip path with new size
            clipPath.reset()
            clipBounds.right = w.toFloat()
            clipBounds.bottom = h.toFloat()
            clipPath.addRoundRect(
                clipBounds,
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The save count is kept so restoreToCount undoes exactly this clip after the children are
        // drawn.
        val clip = canvas.save()

        // Clip to round rects
        canvas.clipPath(clipPath)

        // Draw view
        super.dispatchDraw(canvas)

        canvas.restoreToCount(clip)
    }
}
