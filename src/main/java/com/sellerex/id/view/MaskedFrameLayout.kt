/*
 * Draws its children and then cuts them to the shape of a mask drawable. The mask is rendered once
 * into a bitmap the size of the view. dispatchDraw then blends that bitmap over the children with
 * DST_IN, which keeps child pixels only where the mask has alpha. The mask comes from setMask, or
 * by key from the shared mask loader, and the bitmap is rebuilt whenever the size changes.
 */
package com.sellerex.id.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

open class MaskedFrameLayout
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Used only in dispatchDraw, where its transfer mode is set just for the mask draw.
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.isAntiAlias = false
        xfermode = null
    }
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private var mask: Drawable? = null
    private var maskBitmap: Bitmap? = null

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.MaskedFrameLayout, defStyleAttr, 0)
        try {
            val maskKey = a.getString(R.styleable.MaskedFrameLayout_maskKey)
            if (maskKey != null) {
                setMaskKey(maskKey)
            }
        } finally {
            a.recycle()
        }

        // An offscreen layer makes DST_IN combine the mask with this view's own pixels rather than
        // with what lies beneath. Hardware layers are used from P onward and software layers
        // before it.
        setLayerType(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) View.LAYER_TYPE_HARDWARE else View.LAYER_TYPE_SOFTWARE, null)
    }

    fun createMaskBitmap(drawable: Drawable?): Bitmap? {
        // Returns null when there is no drawable or the view has not been measured yet;
        // onSizeChanged builds the bitmap once a size exists.
        drawable?.takeIf { measuredWidth > 0 && measuredHeight > 0 }?.let {
            val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            with(Canvas(bitmap)) {
                drawable.setBounds(0, 0, measuredWidth, measuredHeight)
                drawable.draw(this)
            }
            return bitmap;
        } ?: return null
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        maskBitmap?.let { bitmap ->
            paint?.let { p ->
                p.xfermode = xfermode
                // Drawn after the children and at the origin, so the full-size mask lines up with
                // them exactly.
                canvas.drawBitmap(bitmap, 0f, 0f, p)
                p.xfermode = null
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero width or height keeps the previous bitmap.
        if (w > 0 && h > 0) {
            val bitmap = createMaskBitmap(mask)
            // swap in a new mask
            maskBitmap?.takeIf { !it.isRecycled }?.recycle()
            maskBitmap = bitmap
        }
    }

    fun setMask(drawable: Drawable?) {
        // A new drawable from the constant state keeps the bounds set in createMaskBitmap off the
        // caller's drawable. A drawable without a constant state clears the mask.
        mask = drawable?.constantState?.newDrawable()
        val bitmap = createMaskBitmap(mask)
        // swap in a new mask
        maskBitmap?.takeIf { !it.isRecycled }?.recycle()
        maskBitmap = bitmap
        invalidate()
    }

    fun setMaskKey(key: String) {
        // The loader reaches the view only through a weak reference, so the registration does not
        // keep the view reachable.
        val callback = MaskedLayoutCallback(WeakReference(this))
        SupercellId.sharedServices.maskLoader.register(key, callback)
    }
}
