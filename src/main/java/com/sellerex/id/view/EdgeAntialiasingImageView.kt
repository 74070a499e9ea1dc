/*
 * Draws a BitmapDrawable through an antialiased, filtered BitmapShader into a rectangle inset by
 * DisplayDensity.scale on each side. setImageDrawable rebuilds the shader whenever the image
 * changes, and onDraw scales the bitmap to fill one axis of the rectangle and centres it on the
 * other. If the drawable is not a BitmapDrawable, no shader exists and nothing is drawn.
 */
package com.sellerex.id.view

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.android.billingclient.api.DisplayDensity

class EdgeAntialiasingImageView : AppCompatImageView {

    private val paint: Paint = Paint()
    private val matrix: Matrix = Matrix()
    private var shader: BitmapShader? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
    }

    final override fun onDraw(canvas: Canvas?) {
        // onDraw does not call super, so only the shader rectangle below is painted.
        val drawable = drawable as? BitmapDrawable
        val shader = shader

        if(drawable != null && shader != null) {
            // The drawing area is inset by DisplayDensity.scale on every side.
            val dstWidth = width - 2 * DisplayDensity.scale
            val dstHeight = height - 2 * DisplayDensity.scale
            val bitmap = drawable.bitmap


            matrix.reset()

            // check, if thumbnail is landscape
            if (bitmap.width > bitmap.height) {
                // fit to height
                val scale = dstHeight / bitmap.height.toFloat()
                matrix.setScale(scale, scale)
                matrix.postTranslate((dstWidth - scale * bitmap.width) * 0.5f, 0f)
            } else {
                // portrait, fit to width
                val scale = dstWidth / bitmap.width.toFloat()
                matrix.setScale(scale, scale)
                matrix.postTranslate(0f, (dstHeight - scale * bitmap.height) * 0.5f)
            }

            // The local matrix maps bitmap pixels into the rectangle's own coordinates, which
            // start at 0,0 after the translate below.
            shader.setLocalMatrix(matrix)

            paint.shader = shader

            canvas?.save()
            canvas?.translate(DisplayDensity.scale, DisplayDensity.scale)
            canvas?.drawRect(0f, 0f, dstWidth, dstHeight, paint)
            canvas?.restore()
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        val _drawable = drawable as? BitmapDrawable
        // CLAMP repeats the edge pixels wherever the scaled bitmap does not cover the rectangle.
        shader = if (_drawable != null) {
            BitmapShader(_drawable.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        } else {
            null
        }

        super.setImageDrawable(drawable)
    }
}
