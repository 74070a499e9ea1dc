/*
 * Runs the enter and exit animations of a navigation panel fragment. enterTransition stores a
 * CompletableDeferred in pendingTransition and dispatches the animation; animateView then takes
 * that deferred, cancels any running animator, and either completes the deferred at once or hands
 * it to a FadeInAction after layout. exitTransition goes through runTransition, and
 * animateTransition runs a 350 ms ValueAnimator whose listeners receive the result deferred. Every
 * fade writes through setAnimatedAlpha, which records lastAlpha, so the next animation starts from
 * the alpha the last one reached.
 */
package app.ui2

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import app.anim.Interpolators
import app.ui.afterLaidOut
import java.util.concurrent.CancellationException

abstract class BaseFragment : ScrollToolbarFragment() {
    /**
     * Holds the deferred of the latest enterTransition until animateView takes it; a newer
     * enterTransition cancels the older one.
     */
    var pendingTransition: kotlinx.coroutines.CompletableDeferred<Boolean>? = null

    var animator: ValueAnimator? = null

    var lastAlpha = 0f

    var sharedElementIds: Set<Int> = emptySet()

    var animatedViews: Collection<View> = emptyList()

    /** The animated views, under the names the head fragments set them by before onViewCreated. */
    var titleViews: List<View?>
        get() = animatedViews.toList()
        set(value) {
            animatedViews = value.filterNotNull()
        }

    var separatorViews: List<View?>
        get() = animatedViews.toList()
        set(value) {
            animatedViews = value.filterNotNull()
        }

    override fun animateView(view: View, animation: TransitionType, instant: Boolean) {
        // The deferred is read and cleared before anything else, so each deferred is handled by a
        // single animation.
        val transition = pendingTransition
        pendingTransition = null
        animator?.cancel()
        animator = null
        view.alpha = 1f
        // Ordinals 1 and 2 restart from lastAlpha and leave the fade and the deferred to
        // FadeInAction once layout is done. Ordinal 3 shows everything, completes the deferred at
        // once and shows the control after a delay. Ordinals 0 and 4 only show everything and
        // complete the deferred.
        when (animation.ordinal) {
            1, 2 -> {
                setAnimatedAlpha(lastAlpha, instant)
                view.afterLaidOut(FadeInAction(view, this, instant, transition))
            }
            3 -> {
                setAnimatedAlpha(1f, true)
                // With no fade, the held transition is completed with true here instead of after layout.
                transition?.complete(true)
                showControlWithDelay(view)
            }
            0, 4 -> {
                setAnimatedAlpha(1f, true)
                transition?.complete(true)
            }
        }
    }

    final override fun animateTransition(view: View, animation: ExitTransition, instant: Boolean, result: kotlinx.coroutines.CompletableDeferred<Boolean>) {
        animator?.cancel()
        animator = null
        // Every ExitTransition other than ordinal 2 runs the animator; ordinal 2 fades out the
        // control instead.
        if (animation.ordinal != 2) {
            // Only a non-instant exit brings the view to the front, and PanelOffsetUpdater
            // receives the same flag.
            val bringToFront = !instant
            if (bringToFront) {
                view.bringToFront()
            }
            // The animator runs linearly from 0 to 1 over 350 ms. The updater also gets start, the
            // alpha the previous animation stopped at.
            val start = lastAlpha
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 350L
            animator.interpolator = Interpolators.linear
            animator.addUpdateListener(PanelOffsetUpdater(animator, start, this, bringToFront, result))
            animator.addListener(ContinuationListener(result))
            animator.start()
            this.animator = animator
        } else {
            fadeOutControl(view)
        }
    }

    // Fades out the close button only in landscape on phones
    open fun fadeOutControl(view: View) {
        if (view.resources.isLandscapeNotTablet) {
            closeButton?.animate()?.alpha(0f)?.scaleX(0f)?.scaleY(0f)?.setDuration(300)
                ?.setInterpolator(Interpolators.easeOutSharp)?.start()
        }
    }

    fun enterTransition(animation: TransitionType, instant: Boolean, ids: Set<Int>, coordinator: Awaitable): kotlinx.coroutines.CompletableDeferred<Boolean> {
        sharedElementIds = ids
        val deferred = kotlinx.coroutines.CompletableDeferred<Boolean>()
        // An earlier deferred that is still pending completes with CancellationException, so
        // whoever awaits it resumes. The new deferred is stored before dispatch so that
        // animateView can find it.
        pendingTransition?.completeExceptionally(CancellationException())
        pendingTransition = deferred
        dispatchAnimation(animation, instant, coordinator)
        return deferred
    }

    fun exitTransition(animation: ExitTransition, instant: Boolean, ids: Set<Int>, coordinator: Awaitable): kotlinx.coroutines.CompletableDeferred<Boolean> {
        sharedElementIds = ids
        return runTransition(animation, instant, coordinator)
    }

    /** False once the fragment lost its view; a fade then stops. */
    val canAnimate: Boolean
        get() = shouldAnimate()

    /** The alpha the panel's views last had; fades start from it. */
    val animationProgress: Float
        get() = lastAlpha

    var progressAnimator: ValueAnimator?
        get() = animator
        set(value) {
            animator = value
        }

    fun applyProgress(progress: Float, instant: Boolean) = setAnimatedAlpha(progress, instant)

    open fun onBackClick(view: View) {
        mainActivity?.handleBackPress()
    }

    fun setAnimatedAlpha(alpha: Float, instant: Boolean) {
        lastAlpha = alpha
        for (view in animatedViews) {
            // Shared elements stay fully visible unless the change is instant
            view.alpha = if (!instant && view.id in sharedElementIds) 1f else alpha
        }
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView() so no views from the destroyed hierarchy are kept.
        animatedViews = emptyList()
        super.onDestroyView()
        onContentReset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val back = backButton
        if (back != null) {
            // The back button is visible only when the back stack holds more than one entry. With
            // no main activity the size counts as 0, so the button becomes INVISIBLE and still
            // keeps its space in the layout.
            back.visibility = if ((mainActivity?.backStackSize ?: 0) > 1) View.VISIBLE else View.INVISIBLE
        }
        // The base getters return null, so only a subclass that overrides backButton or
        // closeButton gets a handler on it.
        backButton?.setOnClickListener(ClickHandler(BackClickAction(this), 0))
        closeButton?.setOnClickListener(ClickHandler(CloseActionReference(this), 0))
    }

    override fun onContentReset() {
    }

    open fun showControlWithDelay(view: View) {
    }

    open val backButton: View?
        get() = null

    open val closeButton: View?
        get() = null

    companion object {
        const val NO_VALUE = 0
    }
}
