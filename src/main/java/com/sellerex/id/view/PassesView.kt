/*
 * Shows a centered horizontal row of square image views, each loaded from srcKey. The row holds as
 * many views as count asks for, but never more than fit in the content width. Changes to count,
 * spacing or the view's size rebuild the row in relayoutChildren, which adds or removes views and
 * sets their half-spacing margins.
 */
package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import kotlin.math.min
import app.ui.marginLayoutParams
import app.image.setSrcKey
class PassesView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var count: Int = 0
        set(value) {
            // Setting an unchanged value skips the relayout.
            if (field != value) {
                field = value
                relayoutChildren()
            }
        }
    var srcKey: String? = null
        set(value) {
            if (field != value) {
                field = value
                // A null key leaves the images already shown.
                value?.let { srcKey ->
                    getChildImageViews().forEach {
                        it.setSrcKey(srcKey, true)
                    }
                }
            }
        }
    var spacing: Int = 0
        set(value) {
            if (field != value) {
                field = value
                relayoutChildren()
            }
        }

    init {
        setGravity(Gravity.CENTER)
        orientation = HORIZONTAL
    }

    // Collects only the ImageView children, in child order.
    fun getChildImageViews(): ArrayList<ImageView> {
        return ArrayList<View>().apply {
            for (i in 0 until childCount)
                getChildAt(i)?.let(this::add)
        }.let { views ->
            ArrayList<ImageView>().apply {
                views.forEach { if (it is ImageView) add(it) }
            }
        }
    }

    fun relayoutChildren() {
        val height = height - paddingTop - paddingBottom
        val width = width - paddingLeft - paddingRight
        // n squares of side h with spacing s need n*h + (n-1)*s <= w, which means n <= (w + s) /
        // (h + s). Width 300, height 40 and spacing 10 give 310 / 50 = 6. A zero content size fits
        // none, which removes every view.
        val fit = if (height > 0 && width > 0) ((width + spacing) / (height + spacing)) else 0
        val available = min(count, fit)
        val childViews = getChildImageViews()
        when {
            childViews.size < available -> {
                // New views follow the existing ones, so none of the existing views is treated as
                // last.
                childViews.forEachIndexed { i, imageView ->
                    applyMargins(imageView, i == 0, false)
                }
                (childViews.size until available).forEach { i ->
                    val newView = ImageView(context).apply {
                        // Square, with a side equal to the content height.
                        layoutParams = LayoutParams(height, height)
                        applyMargins(this, i == 0, i == available-1)
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                    addView(newView)
                    srcKey?.let { newView.setSrcKey(it, true) }
                }
                // Measures again at the current measured size and lays out in place, so the added
                // views get bounds right away.
                measure(
                    MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            }
            childViews.size > available -> {
                // Drops views from the end, then sets margins again on the kept views with the new
                // last view marked.
                childViews.drop(available).forEach(this::removeView)
                childViews.take(available).forEachIndexed { index, imageView ->
                    applyMargins(imageView, index == 0, index == available-1)
                }
            }
        }
    }

    // Half the spacing goes on each inner side, so neighbours sit a full spacing apart; for
    // example, spacing 10 gives 5 + 5. The first view's left side and the last view's right side
    // are not given a margin here. Reassigning layoutParams applies the change.
    fun applyMargins(imageView: ImageView, first: Boolean, last: Boolean) {
        imageView.marginLayoutParams?.let { lp ->
            if (!first) lp.leftMargin = spacing / 2
            if (!last) lp.rightMargin = spacing / 2
            imageView.layoutParams = lp
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // How many views fit depends on the size.
        relayoutChildren()
    }
}
