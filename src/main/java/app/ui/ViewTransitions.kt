/*
 * Builds translation animations for transitions and loads keyed images into text views.
 * createPositionAnimator starts a view at a saved or given translation and animates it to the end
 * translation. It attaches a listener that records the reached absolute position in the
 * transition_position tag on cancel, shows the final translation while paused, and restores the
 * final translation when the transition ends. The tag lets a later animation continue from where a
 * cancelled one stopped. Text images load through the locale manager and are applied once the view
 * is laid out.
 */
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
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.transition.TransitionValues

fun createPositionAnimator(endView: View,
                           values: TransitionValues,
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
    // A position saved by an earlier cancelled animation overrides the given start and is
    // converted from absolute coordinates back to a translation.
    val savedPos = values.view.getTag(R.id.transition_position) as IntArray?
    if (savedPos != null) {
        // For example, a saved 130 with viewX 100 and a current translation of 0 gives a start
        // translation of 30.
        transStartX = savedPos[0] - viewX + finalX
        transStartY = savedPos[1] - viewY + finalY
    }
    // This is the absolute start position. A start translation of 30, a current translation of 0
    // and viewX 100 give 130.
    val startTransX = Math.round(transStartX - finalX) + viewX
    val startTransY = Math.round(transStartY - finalY) + viewY

    // Set the view to the initial position
    endView.setTranslationX(transStartX)
    endView.setTranslationY(transStartY)
    // The view already sits at the end, so no animator is made.
    if (transStartX == endX && transStartY == endY) {
        return null
    }

    val anim1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, transStartX, endX)
    val anim2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, transStartY, endY)
    val animator = ObjectAnimator.ofPropertyValuesHolder(endView, anim1, anim2)
    val listener = TransitionPositionListener(endView, values.view, startTransX, startTransY,
            finalX, finalY)

    // The listener is registered on both the transition and the animator, so it sees the
    // transition end as well as the animator's cancel and pause.
    transition.addListener(listener)
    animator.addListener(listener)
    // Animator pause callbacks need API 19.
    if (Build.VERSION.SDK_INT >= 19) {
        animator.addPauseListener(listener)
    }
    animator.setInterpolator(interpolator)
    return animator
}

/**
 * Keeps endView's translation across pauses and cancels: a cancelled move leaves the reached
 * position in the tag the next animation starts from, and the end of the transition puts the
 * view at its final translation.
 */
private class TransitionPositionListener(
    private val movingView: View,
    private val viewInHierarchy: View,
    startX: Int,
    startY: Int,
    private val terminalX: Float,
    private val terminalY: Float
) : AnimatorListenerAdapter(), Transition.TransitionListener {
    /**
     * Subtracting the translation at construction, which is already the start translation, lets
     * startX plus a later translation give an absolute position. Start 130 with translation 30
     * gives 100.
     */
    private val startX = startX - Math.round(movingView.translationX)
    private val startY = startY - Math.round(movingView.translationY)
    private var transitionPosition = viewInHierarchy.getTag(R.id.transition_position) as IntArray?
    private var pausedX = 0f
    private var pausedY = 0f

    /**
     * Any saved position is consumed: the tag is cleared and is only written again if this
     * animation is cancelled.
     */
    init {
        if (transitionPosition != null) {
            viewInHierarchy.setTag(R.id.transition_position, null)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // The array taken from the tag is reused; a new one is allocated only when none was saved.
        val position = transitionPosition ?: IntArray(2).also { transitionPosition = it }
        // With startX 100 and a translation of 15 at cancel, the stored position is 115.
        position[0] = Math.round(startX + movingView.translationX)
        position[1] = Math.round(startY + movingView.translationY)
        viewInHierarchy.setTag(R.id.transition_position, position)
    }

    /**
     * While paused, the view shows its final translation, and the reached translation is kept for
     * the resume.
     */
    override fun onAnimationPause(animation: Animator) {
        pausedX = movingView.translationX
        pausedY = movingView.translationY
        movingView.translationX = terminalX
        movingView.translationY = terminalY
    }

    override fun onAnimationResume(animation: Animator) {
        movingView.translationX = pausedX
        movingView.translationY = pausedY
    }

    override fun onTransitionStart(transition: Transition) {
    }

    /**
     * The end of the transition fixes the final translation, and the listener then unregisters
     * itself from that transition.
     */
    override fun onTransitionEnd(transition: Transition) {
        movingView.translationX = terminalX
        movingView.translationY = terminalY
        transition.removeListener(this)
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }
}

/**
 * The view is held weakly so a pending image load does not keep it alive. DrawableCallback
 * receives the reference and the tile.
 */
fun loadTextInto(view: TextView, textKey: String, tile: Rect?) {
    val ref = WeakReference(view)
    SupercellId.sharedServices.localeManager.loadImage(textKey, DrawableCallback(ref, tile))
}

/**
 * With a tile, the drawable takes those bounds and is handed to DrawableSetter through
 * afterLaidOut. Without one, TextDrawableSetter places it at the start side with intrinsic bounds.
 */
fun setDrawableWhenLaidOut(view: TextView, drawable: Drawable, tile: Rect?) {
    if (tile != null) {
        drawable.setBounds(tile)
        view.afterLaidOut(DrawableSetter(view, drawable))
    } else {
        view.afterLaidOut(TextDrawableSetter(view, drawable))
    }
}

/** [loadTextInto] called on the label. */
@JvmName("loadTextIntoLabel")
fun TextView.loadTextInto(textKey: String, tile: Rect?) = loadTextInto(this, textKey, tile)
