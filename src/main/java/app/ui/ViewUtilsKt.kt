/*
 * View extension helpers for geometry, padding, margins, scrolling, touch feedback and delayed
 * appearance. Inset handling keeps at most one RootAttachListener per view in insetUpdaters, and
 * setInsetUpdater swaps it while keeping attach callbacks paired. originalPaddingTop reads and
 * writes through a registered PaddingInsetUpdater when one exists, and otherwise uses the view's
 * real padding. Scroll helpers post their work to run after the current frame. Some helpers also
 * have two-argument top-level spellings that only forward to the extension.
 */
@file:JvmName("ViewUtilsKt")

package app.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.sellerex.id.view.RootFrameLayout
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref
import app.profile.VideoSurfaceView
import app.shadow.ShadowNinePatchFactory

/**
 * Computed once, on the first read of innerShadowLayerType, and then shared by every view.
 */
private val innerShadowLayerTypeLazy = lazy(SdkVersionAction)
/**
 * Weak keys let views be collected while registered; setInsetUpdater replaces any earlier entry
 * for the same view.
 */
val insetUpdaters: WeakHashMap<View, RootAttachListener> = WeakHashMap()

/**
 * Runs l at once if the view was already laid out; otherwise it waits for a layout change through
 * LayoutChangeListener.
 */
fun <T : View> T.afterLaidOut(l: (T) -> Unit) {
    if (ViewCompat.isLaidOut(this)) {
        l(this)
    } else {
        addOnLayoutChangeListener(LayoutChangeListener(this) { l(this) })
    }
}

/**
 * Example: on-screen location (10, 20) with size 100x50 gives Rect(10, 20, 110, 70).
 */
val View.frameOnScreen: Rect
    get() {
        val locationOnScreen = IntArray(2)
        getLocationOnScreen(locationOnScreen)
        val x = locationOnScreen[0]
        val y = locationOnScreen[1]
        return Rect(x, y, width + x, locationOnScreen[1] + height)
    }

val View.frameOnWindow: Rect
    get() {
        val locationInWindow = IntArray(2)
        getLocationInWindow(locationInWindow)
        val x = locationInWindow[0]
        val y = locationInWindow[1]
        return Rect(x, y, width + x, locationInWindow[1] + height)
    }

val View.marginLayoutParams: ViewGroup.MarginLayoutParams?
    get() = layoutParams as? ViewGroup.MarginLayoutParams

var View.originalPaddingTop : Int
    get() {
        // A registered PaddingInsetUpdater owns the top value, so the stored value is returned
        // instead of the view's current padding.
        val paddingInsetUpdater = insetUpdaters[this] as? PaddingInsetUpdater
        return (if (paddingInsetUpdater != null) paddingInsetUpdater.paddingTop else null) ?: paddingTop
    }
    set(value) {
        (insetUpdaters[this] as? PaddingInsetUpdater)?.let {
            it.paddingTop = value
        } ?: run {
            val left = paddingLeft
            val right = paddingRight
            val bottom = paddingBottom
            // Left, right and bottom were just read, so only a change of top can make this true
            // and call setPadding.
            if (left != paddingLeft || value != paddingTop || right != paddingRight || bottom != paddingBottom) {
                setPadding(left, value, right, bottom)
            }
        }
    }

/**
 * Re-measures at exactly the current measured size and lays out at the current bounds, without
 * requesting a layout pass.
 */
fun <T: View> T.relayout() {
    measure(View.MeasureSpec
            .makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec
            .makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
}

fun VideoSurfaceView.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Does nothing unless the context is an Activity with a focused view; the scroll is posted so it
 * runs later on the view's queue.
 */
fun ScrollView.scrollToFocus(toBottom: Int) {
    val focus = (context as? Activity)?.currentFocus
    if (focus != null) {
        post(ScrollIntoViewRunnable(toBottom, focus, this))
    }
}

fun NestedScrollView.scrollToFocusNested(topMargin: Int) {
    val focus = (context as? Activity)?.currentFocus
    if (focus != null) {
        post(NestedScrollIntoViewRunnable(focus, this, topMargin))
    }
}

/** The two-argument spelling of [setTextColorAlpha] some pages call. */
@JvmName("setTextColorAlphaOf")
fun setTextColorAlpha(button: WidthAdjustingMultilineButton, disabled: Boolean) = button.setTextColorAlpha(disabled)

fun WidthAdjustingMultilineButton.setTextColorAlpha(disabled: Boolean) {
    val color = currentTextColor
    // Replaces the alpha and keeps the RGB: alpha comes from 255 * 0.5 when disabled and 255
    // otherwise.
    val f = if (disabled) 0.5f else 1f
    setTextColor(Color.argb(androidx.lifecycle.q0_2.i(255 * f), Color.red(color), Color.green(color),
            Color.blue(color)))
}

fun View.setEndMargin(endMargin: Int) {
    marginLayoutParams?.let {
        // In RTL layouts the end side is the left, so the margin goes there; on API 17 and later
        // marginEnd is also set.
        if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
            it.leftMargin = endMargin
        } else {
            it.rightMargin = endMargin
        }
        if (Build.VERSION.SDK_INT >= 17) {
            it.setMarginEnd(endMargin)
        }
    }
}

fun ViewGroup.setEndPadding(endPadding: Int) {
    if (Build.VERSION.SDK_INT >= 17) {
        setPaddingRelative(paddingStart, paddingTop, endPadding, paddingBottom)
    } else {
        // Below API 17, end padding is always written to the right side, whatever the layout
        // direction.
        setPadding(paddingLeft, paddingTop, endPadding, paddingBottom)
    }
}

fun View.setInsetUpdater(insetUpdater: RootAttachListener) {
    val isAttachedToWindow = ViewCompat.isAttachedToWindow(this)
    // The old updater is unregistered and detached before the new one is added, so attach and
    // detach calls stay paired.
    val previousValue = insetUpdaters.remove(this)
    if (previousValue != null) {
        removeOnAttachStateChangeListener(previousValue)
        if (isAttachedToWindow) {
            previousValue.onViewDetachedFromWindow(this)
        }
    }
    insetUpdaters[this] = insetUpdater
    addOnAttachStateChangeListener(insetUpdater)
    // The attach listener does not fire for a view that is already attached, so the attach call is
    // made here directly.
    if (isAttachedToWindow) {
        insetUpdater.onViewAttachedToWindow(this)
    }
}

fun View.setPaddingInsetUpdater(side: Int, anchor: Int, setPaddingBottom: Boolean) {
    val newValue = PaddingInsetUpdater(side, anchor, setPaddingBottom)
    // If an equal updater is already registered, nothing is replaced and no attach callbacks run.
    if (insetUpdaters[this] == newValue) {
        return
    }
    setInsetUpdater(newValue)
}

/**
 * A negative argument skips its part, so passing -1 for both leaves the view untouched.
 */
fun View.setTouchListener(idleScale: Int, accessibilityIndex: Int) {
    if (accessibilityIndex >= 0) {
        setAccessibilityDelegate(ButtonAccessibilityDelegate(accessibilityIndex))
    }
    if (idleScale >= 0) {
        // The pressed flag starts false, and the slop is the scaled touch slop of the view's
        // context.
        setOnTouchListener(PressScaleTouchListener(Ref.BooleanRef().apply { element = false }, idleScale, ViewConfiguration.get(context).scaledTouchSlop))
    }
}

fun View.setupBackgroundInnerShadow() {
    // The layer type is set even when the background is not a ColorDrawable and no shadow is
    // applied.
    setLayerType(innerShadowLayerType, null)

    val colorDrawable = background as? ColorDrawable
    if (colorDrawable != null) {
        val color = colorDrawable.color
        val dpScaledValue = com.android.billingclient.api.DisplayDensity.scale
        val topMargin = 1.0f * dpScaledValue
        // Offsets are given in density-scaled dp values: 0, 1 and 1, with 8 as the last argument.
        val shadowDrawable = ShadowNinePatchFactory.getShadowDrawable(this@setupBackgroundInnerShadow.resources, color, dpScaledValue * 0.0f, dpScaledValue * 1.0f, topMargin, dpScaledValue * 8.0f)
        ViewCompat.setBackground(this, shadowDrawable)
    }
}

/** The two-argument spelling of [scrollToViewAboveKeyboard] some pages call. */
@JvmName("scrollToViewAboveKeyboardOf")
fun scrollToViewAboveKeyboard(scrollView: ScrollView, view: View) = scrollView.scrollToViewAboveKeyboard(view)

fun ScrollView.scrollToViewAboveKeyboard(view: View) {
    val dy: Int
    // On API 28 and later no keyboard adjustment is made; earlier versions walk up the parents to
    // the first RootFrameLayout.
    if (Build.VERSION.SDK_INT >= 28) {
        dy = 0
    } else {
        var unknownParent = parent
        var rootParent: RootFrameLayout? = null
        while (unknownParent != null && unknownParent is View) {
            if (unknownParent is RootFrameLayout) {
                rootParent = unknownParent as RootFrameLayout
                break
            } else {
                unknownParent = (unknownParent as View).parent
            }
        }

        if (rootParent != null) {
            val rootViewFrameOnScreen = rootParent.frameOnScreen
            // Example: scroll bottom 1800, root bottom 1920 and bottom inset 400 give 1800 - 1520
            // = 280; the result is clamped to the range 0 to the inset, so 500 would become 400.
            var overlap = (frameOnScreen.bottom - (rootViewFrameOnScreen.bottom - rootParent.systemWindowInsets.bottom))
            if (overlap < 0) {
                overlap = 0
            }
            val systemInsetBottom = rootParent.systemWindowInsets.bottom
            dy = if (overlap > systemInsetBottom) systemInsetBottom else overlap
        } else {
            // With no RootFrameLayout ancestor, the scroll is posted with zero adjustment.
            dy = 0
        }
    }

    post(ScrollToViewRunnable(this, view, dy))
}

fun View.showWithDelay(delay: Long) {
    // Scaling to zero keeps the view invisible until the delayed action runs after layout.
    scaleY = 0f
    scaleX = 0f
    afterLaidOut(ShowDelayedAction(this, delay))
}

/** Sets the top padding and keeps the other three. */
fun View.setPaddingTop(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

val View.innerShadowLayerType: Int
    get() = innerShadowLayerTypeLazy.value

/** Sets the same [margin] on all four sides. */
fun android.view.ViewGroup.MarginLayoutParams.applyMargin(margin: Int) = setMargins(margin, margin, margin, margin)
