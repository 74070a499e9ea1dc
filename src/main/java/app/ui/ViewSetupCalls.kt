/*
 * Restates View extension functions as plain top-level functions that take the view as an
 * argument. Each call only reorders the arguments and forwards them.
 */
package app.ui

import android.view.View

// The argument order StyledViewInterceptor uses for the View extensions of ViewUtilsKt.

fun setPaddingInsetUpdater(side: Int, anchor: Int, view: View, force: Boolean) =
        view.setPaddingInsetUpdater(side, anchor, force)

/**
 * The view moves from receiver to first parameter. The two ints are passed on as given, without
 * any range check.
 */
fun setTouchListener(view: View, animateOnPress: Int, audioEffect: Int) =
        view.setTouchListener(animateOnPress, audioEffect)

/**
 * view.setupBackgroundInnerShadow() resolves to the extension, not back to this function, because
 * this one takes the view as a parameter rather than as a receiver.
 */
fun setupBackgroundInnerShadow(view: View) = view.setupBackgroundInnerShadow()

/** The extension form DrawableCallback uses. */
fun android.widget.TextView.setDrawableWhenLaidOut(drawable: android.graphics.drawable.Drawable, tile: android.graphics.Rect?) =
        setDrawableWhenLaidOut(this, drawable, tile)

/** The function form of [originalPaddingTop] that the layout listeners call. */
fun View.getOriginalPaddingTop(): Int = originalPaddingTop

/** The extension form of ArabicTextUtil.applyFont. */
fun android.widget.TextView.applyFont(font: Int) = ArabicTextUtil.applyFont(this, font)
