/*
 * Draws a translucent rounded bar that serves as an icon's shadow, sized in proportion to the view
 * using the 34 by 110 icon design.
 */
package com.sellerex.id.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.sellerex.id.R

internal class ProgressBarIconShadow : View {
    private val paint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.blackTranslucent88)
    }
    private val bounds = RectF()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    internal constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }

        // For a 34 by 110 view: radius 8, shadowHeight 30, iconHeight 20, so the bar spans y = 15
        // + 55 = 70 up to 50. height / 2 is integer division, so odd heights round down.
        val radius = width * 8f / 34f
        val shadowHeight = height * 30f / 110f
        val iconHeight = height * 20f / 110f

        bounds.left = 0f
        bounds.bottom = shadowHeight / 2 + height / 2
        bounds.right = bounds.left + width
        bounds.top = bounds.bottom - iconHeight

        canvas.drawRoundRect(
            bounds,
            radius,
            radius,
            paint
        )
    }
}
