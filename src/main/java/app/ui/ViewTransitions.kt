package app.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.transition.R
import androidx.transition.Transition
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference
import v0.t1_2
import v0.v1_2

/**
 * Animates endView's translation from start to end and returns null when there is no movement.
 */
fun createPositionAnimator(endView: View,
                           values: t1_2,
                           viewX: Int,
                           viewY: Int,
                           startX: Float,
                           startY: Float,
                           endX: Float,
                           endY: Float,
                           interpolator: TimeInterpolator,
                           transition: Transition): ObjectAnimator? {
    var transStartX = startX
    var transStartY = startY
    val finalX = endView.getTranslationX()
    val finalY = endView.getTranslationY()
    // A position saved in the tag overrides startX/startY, rebased by the view origin and the
    // current translation. For example, saved x 120, viewX 100 and translation 5 give a start of
    // 25.
    val savedPos = values.b.getTag(R.id.transition_position) as IntArray?
    if (savedPos != null) {
        transStartX = savedPos[0] - viewX + finalX
        transStartY = savedPos[1] - viewY + finalY
    }
    // The absolute start in pixels, rounded, is passed to the listener.
    val startTransX = Math.round(transStartX - finalX) + viewX
    val startTransY = Math.round(transStartY - finalY) + viewY

    // Set the view to the initial position
    endView.setTranslationX(transStartX)
    endView.setTranslationY(transStartY)
    // The view is already placed at the start, so no animator is needed when nothing moves.
    if (transStartX == endX && transStartY == endY) {
        return null
    }

    val anim1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, transStartX, endX)
    val anim2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, transStartY, endY)
    val animator = ObjectAnimator.ofPropertyValuesHolder(endView, anim1, anim2)
    val listener = v1_2(endView, values.b, startTransX, startTransY,
            finalX, finalY)

    // One listener serves the transition, the animator and pause events on API 19 and up.
    transition.a(listener)
    animator.addListener(listener)
    if (Build.VERSION.SDK_INT >= 19) {
        animator.addPauseListener(listener)
    }
    animator.setInterpolator(interpolator)
    return animator
}

fun loadTextInto(view: TextView, textKey: String, tile: Rect?) {
    // The weak reference keeps a pending asset load from holding the view.
    val ref = WeakReference(view)
    SupercellId.sharedServices.assets.getDrawable(textKey, DrawableCallback(ref, tile))
}

fun setDrawableWhenLaidOut(view: TextView, drawable: Drawable, tile: Rect?) {
    // With a tile, the drawable takes those bounds. Otherwise intrinsic bounds are used on the
    // start edge.
    if (tile != null) {
        drawable.setBounds(tile)
        whenLaidOut(view, DrawableSetter(view, drawable))
    } else {
        whenLaidOut(view, TextDrawableSetter(view, drawable))
    }
}
