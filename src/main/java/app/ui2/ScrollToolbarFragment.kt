/*
 * Base fragment whose content view slides up with scrolling while its alpha views fade with scroll
 * progress. It also plays enter and exit transitions once an owner's result completes. Subclasses
 * supply the scroll or recycler view, the content view, the scroll range and the fading views
 * through the open getters. The view starts at alpha 0 and is revealed by animateView. The toolbar
 * offset in toolbarTranslationY stays at 0 or below, is moved by scrollToolbar and is eased back
 * to 0 by settleToolbar.
 */
package app.ui2

import androidx.core.view.ViewCompat
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.anim.Interpolators
import app.event.ShopItemClaimHandler
import app.ui.onSuccessUiWeak
import app.ui.afterLaidOut
import com.sellerex.id.R

abstract class ScrollToolbarFragment : Fragment() {
    open fun getScrollView(): NestedScrollView? = null

    open fun getRecyclerView(): RecyclerView? = null

    open fun getContentView(): View? = null

    /**
     * Divisor in toScrollFraction, so it must be positive. With the default of 1, any offset of
     * one pixel or more gives full alpha.
     */
    open fun getScrollRange(): Float = 1f

    open fun getAlphaViews(): List<View> = emptyList()

    open fun isToolbarScrollable(): Boolean = false

    /**
     * False once the fragment is no longer added or has lost its view, e.g. when it was removed
     * before the layout pass an animation waited for; the animation is then skipped.
     */
    fun shouldAnimate(): Boolean = isAdded && view != null

    /**
     * Set only when dispatchAnimation runs before the view exists. onViewCreated consumes it and
     * clears it.
     */
    private var pendingAnimation: DelayedEnterTransition? = null
    var toolbarTranslationY: Float = 0f
    private var translationAnimator: ValueAnimator? = null
    /**
     * When the view exists, the enter animation waits on the owner's result. Otherwise it is
     * stored, and onViewCreated later attaches it to that same result. A second call made before
     * the view exists replaces the first.
     */
    fun dispatchAnimation(animation: TransitionType, pushOperation: Boolean, ownerFragment: Awaitable) {
        if (view != null) {
            ownerFragment.result.onSuccessUiWeak(this, AnimateHeadFunction(animation, pushOperation))
        } else {
            pendingAnimation = DelayedEnterTransition(animation, pushOperation, ownerFragment.result)
        }
    }

    /**
     * ENTER, PAGE_CHANGED and NONE only reveal the view, which onViewCreated hid with alpha 0.
     */
    open fun animateView(view: View, animation: TransitionType, pushOperation: Boolean) {
        // SLIDE_IN and FADE_IN wait until the view has been laid out. A non-push SLIDE_IN uses
        // FlowAnimationAction with argument 0 instead of SlideInAction.
        when(animation) {
            TransitionType.SLIDE_IN -> {
                if (pushOperation) view.afterLaidOut(SlideInAction(view, this)) else view.afterLaidOut(FlowAnimationAction(0, view, this))
            }

            TransitionType.FADE_IN -> view.afterLaidOut(ShopItemClaimHandler(1, view, this))

            TransitionType.ENTER, TransitionType.PAGE_CHANGED, TransitionType.NONE -> {
                view.alpha = 1f
            }
        }
    }

    /**
     * In the SLIDE_OUT and FADE_OUT branches, the listener attached there completes result when
     * the animation ends. EXIT attaches no listener.
     */
    open fun animateTransition(view: View, animation: ExitTransition, pushOperation: Boolean, result: kotlinx.coroutines.CompletableDeferred<Boolean>) {
        when(animation) {
            ExitTransition.SLIDE_OUT -> {
                if (pushOperation) {
                    // layout direction 1 is right-to-left
                    val a = ViewCompat.getLayoutDirection(view) == 1
                    // On a push this view slides half its width toward the start side. Example:
                    // with width 400, left-to-right gives d = 200 and translationX -200, while
                    // right-to-left gives +200.
                    val d = when {
                        a -> -1f
                        else -> 1f
                    } * 0.5f * view.width

                    val ani = view.animate()
                            .setStartDelay(0L)
                            .setDuration(350L)
                            .setInterpolator(Interpolators.easeInOut)
                            .translationX(-d)
                            .setListener(ResumeAnimatorListener(result))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ani.useHardwareLayer()
                    }
                    ani.start()
                } else {
                    // On a pop, the activity's dimmer is made visible, raised, and faded from full
                    // to zero alpha. This view is then raised above the dimmer and slides a full
                    // width toward the end side, for example +400 for width 400 left-to-right.
                    val activity = mainActivity
                    activity?.findViewById<View>(R.id.body_dimmer)?.apply {
                        visibility = View.VISIBLE
                        bringToFront()
                        if (alpha == 0f) {
                            alpha = 1f
                        }
                        animate().setStartDelay(0L).setDuration(350L).setInterpolator(Interpolators.easeInOut).alpha(0f)
                    }
                    view.bringToFront()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (view.elevation == 0f) f0.i2_2.a(view)
                    }
                    val a = ViewCompat.getLayoutDirection(view) == 1
                    val d = when {
                        a -> -1f
                        else -> 1f
                    } * view.width

                    val ani = view.animate()
                            .setStartDelay(0L)
                            .setDuration(350L)
                            .setInterpolator(Interpolators.easeInOut)
                            .translationX(d)
                            .setListener(FadeOutListener(view, this, result))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ani.setUpdateListener(ShadowAnimationListener(view))
                    }
                    ani.start()
                }
            }

            // The fade-out takes half the slide time, 175 ms against 350, on a linear curve.
            ExitTransition.FADE_OUT -> {
                val ani = view.animate()
                        .setStartDelay(0L)
                        .setDuration(175L)
                        .setInterpolator(Interpolators.linear)
                        .alpha(0f)
                        .setListener(AnimationCompletionListener(result))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ani.useHardwareLayer()
                }
                ani.start()
            }

            // The panel itself leaves; its fragments keep their views as they are.
            ExitTransition.EXIT -> {}
        }
    }

    /**
     * Returns a fresh deferred at once and hands it, with the transition, to RunTransitionAction,
     * which runs once the owner's result succeeds.
     */
    fun runTransition(animation: ExitTransition, pushOperation: Boolean, ownerFragment: Awaitable): kotlinx.coroutines.CompletableDeferred<Boolean> = kotlinx.coroutines.CompletableDeferred<Boolean>().also { result ->
        ownerFragment.result.onSuccessUiWeak(this, RunTransitionAction(animation, pushOperation, result))
    }

    /**
     * The last alpha set by applyToolbarAlpha, which settleToolbar uses as its starting alpha.
     */
    private var currentAlpha = 1f

    /**
     * Does nothing without a content view. With delayLayout true, the toolbar is also eased back
     * from the current scroll position. A scroll view and a recycler view can both be bound.
     */
    fun bindScrollListeners(delayLayout: Boolean) {
        val contentView = getContentView() ?: return
        getScrollView()?.let { scrollView ->
            scrollView.setOnScrollChangeListener(
                    ScrollListener(contentView, this)
            )

            if (delayLayout) {
                contentView.settleToolbar(scrollView.scrollY)
            }
        }

        getRecyclerView()?.let { recycler ->
            recycler.addOnScrollListener(
                    FlowScrollListener(recycler, contentView, this)
            )

            if (delayLayout) {
                contentView.settleToolbar(estimateScrollY(androidx.lifecycle.q0_2.i(getScrollRange()), recycler))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a non-zero offset is stored, and onActivityCreated reads a missing key as 0.
        if (toolbarTranslationY != 0f) {
            outState.putFloat(TOOLBAR_TRANSLATION_Y, toolbarTranslationY)
        }
    }

    /**
     * Replaced in onDestroyView, so each view instance gets its own uncompleted closeSignal.
     */
    private var pendingResult = kotlinx.coroutines.CompletableDeferred<Boolean>()

    /** Completes with true once the view is laid out, with false when the view is destroyed first. */
    val closeSignal: kotlinx.coroutines.CompletableDeferred<Boolean>
        get() = pendingResult

    override fun onDestroyView() {
        // Completing with false before the swap resumes anyone still waiting on the old view.
        // complete has no effect if the deferred has already completed.
        pendingResult.complete(false)
        pendingResult = kotlinx.coroutines.CompletableDeferred()
        super.onDestroyView()
        onContentReset()
    }

    protected open fun onContentReset() {
        // Hook for subclasses
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.alpha = 0f
        view.afterLaidOut(ClickSignalHandler(this))

        val pending = pendingAnimation
        if (pending != null) {
            pending.startTransition.onSuccessUiWeak(this, AnimateHeadFunction(pending.animation, pending.pushOperation))
        } else {
            animateView(view, TransitionType.NONE, pushOperation = true)
        }
        pendingAnimation = null

        bindScrollListeners(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restores the saved offset, or keeps the in-memory one when there is no saved state, then
        // recomputes alpha.
        getContentView()?.let { contentView ->
            toolbarTranslationY = savedInstanceState?.getFloat(TOOLBAR_TRANSLATION_Y, 0f)
                    ?: toolbarTranslationY
            contentView.translationY = toolbarTranslationY

            val finalScrollY = getScrollView()?.scrollY
                    ?: getRecyclerView()?.let { estimateScrollY(androidx.lifecycle.q0_2.i(getScrollRange()), it) }
                    ?: 0

            // Example: with range 100, a saved offset of -40 and scrollY 100, the sum is 100 +
            // (-40) = 60, so the alpha views get 0.6.
            val startInteractionOffset = contentView.translationY
            val endInteractionOffset = finalScrollY.toFloat()
            applyToolbarAlpha(toScrollFraction(endInteractionOffset + startInteractionOffset))
        }
    }

    /**
     * Animates translationY back to 0, with FragmentSlideListener receiving the start alpha and
     * the fraction for scrollDy on each frame. The call is ignored while the current animator
     * reports isStarted, and a finished animator is replaced.
     */
    fun View.settleToolbar(scrollDy: Int) {
        // Toolbar is already animating
        translationAnimator?.takeIf { animator -> animator.isStarted }?.let { return }
        translationAnimator?.cancel()
        translationAnimator = null

        val startAlpha = currentAlpha
        val alphaOffset = toScrollFraction(scrollDy + 0f)

        val endTranslation = 0f
        val startTranslation = translationY

        val animator = ValueAnimator.ofFloat(startTranslation, endTranslation)
        animator.addUpdateListener(FragmentSlideListener(animator, this@ScrollToolbarFragment, this, startAlpha, alphaOffset))
        animator.start()
        translationAnimator = animator
    }

    /**
     * Example: with range 200, an offset of 50 gives 0.25, -10 clamps to 0 and 300 clamps to 1.
     */
    fun toScrollFraction(scrollOffset: Float): Float {
        var rawFraction = scrollOffset / getScrollRange()
        if (rawFraction < 0f) {
            rawFraction = 0f
        } else if (rawFraction > 1f) {
            rawFraction = 1f
        }

        return rawFraction
    }

    fun applyToolbarAlpha(alphaOffset: Float) {
        currentAlpha = alphaOffset
        getAlphaViews().forEach { v ->
            v.alpha = alphaOffset
        }
    }

    companion object {
        /**
         * Called per scroll step. It cancels any settle animation, then moves the toolbar by -dy,
         * clamped between 0 and minus the smaller of thresholdToolbarY and the content height.
         * Alpha is then set from threshold plus offset. Example: threshold 120, height 300, offset
         * -20 and dy 50 give -70, which is within -120..0, so alpha is toScrollFraction(50).
         */
        fun scrollToolbar(instance: ScrollToolbarFragment, contentView: View, thresholdToolbarY: Int, dy: Int) {
            instance.translationAnimator?.cancel()
            instance.translationAnimator = null

            val maxScroll = if (ViewCompat.isLaidOut(contentView)) contentView.height else -androidx.lifecycle.q0_2.i(instance.toolbarTranslationY)

            val currentToolbarScroll = instance.toolbarTranslationY - dy

            val minToolbarY = -Math.min(thresholdToolbarY, maxScroll).toFloat()

            val newToolbarY = when {
                currentToolbarScroll < minToolbarY -> minToolbarY
                currentToolbarScroll > 0f -> 0f
                else -> currentToolbarScroll
            }
            instance.toolbarTranslationY = newToolbarY
            contentView.translationY = instance.toolbarTranslationY

            instance.applyToolbarAlpha(instance.toScrollFraction(thresholdToolbarY + instance.toolbarTranslationY))
        }

        private const val TOOLBAR_TRANSLATION_Y = "toolbarTranslationY"
    }

}
