/*
 * Glue for the panel transitions and the scrolling toolbar. Action objects hold what an exit
 * animation or a back press needs and run it when called. Listeners redraw or reset a view that
 * slides. The remaining functions and properties forward to helpers on fragments, resources,
 * ViewPropertyAnimator and ListUtils, so the transition code can call them by these names.
 */
package app.ui2

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import app.util2.ListUtils
import com.sellerex.id.SupercellId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** The fragment whose views fade with its panel's progress. */
typealias AnimatedPanelFragment = BaseFragment

/** An enter transition asked for before the fragment had a view; replayed in onViewCreated. */
class DelayedEnterTransition(
    val animation: TransitionType,
    val pushOperation: Boolean,
    val startTransition: Deferred<*>
)

/** Runs the exit animation on the fragment's view once the awaited signal succeeded. */
class RunTransitionAction(
    private val animation: ExitTransition,
    private val pushOperation: Boolean,
    private val result: CompletableDeferred<Boolean>
) : Function2<ScrollToolbarFragment, Any?, Unit> {
    override fun invoke(fragment: ScrollToolbarFragment, ignored: Any?) {
        // The view is read when the action runs, not when it was built, because a fragment has no
        // view before onCreateView or after onDestroyView.
        val view = fragment.view
        // With no view, result is completed with false right here, so a coroutine awaiting it
        // resumes instead of waiting forever.
        if (view != null) {
            fragment.animateTransition(view, animation, pushOperation, result)
        } else {
            // Without a view there is nothing to animate.
            result.complete(false)
        }
    }
}

/** Back button: the fragment handles the back press. */
class BackClickAction(private val fragment: BaseFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.onBackClick(view)
    }
}


/** Keeps the shadow drawn under a view that slides while it is animated. */
class ShadowAnimationListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Invalidating the parent on every frame makes it redraw, so what it draws around the moving
     * view follows that view. If the parent is missing or is not a View, nothing happens.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (view.parent as? View)?.invalidate()
    }
}

/**
 * withLayer puts the view on a hardware layer while the animation runs and restores its former
 * layer type when the animation ends.
 */
fun ViewPropertyAnimator.useHardwareLayer(): ViewPropertyAnimator = withLayer()

fun estimateScrollY(scrollY: Int, recyclerView: RecyclerView): Int = ListUtils.estimateScrollY(scrollY, recyclerView)

val Resources.isLandscapeNotTablet: Boolean
    get() = isLandscapeNotTablet()

val ScrollToolbarFragment.scrollRange: Float
    get() = getScrollRange()

/** Moves this fragment's toolbar by a scroll of [dy]; see [ScrollToolbarFragment.Companion.scrollToolbar]. */
fun ScrollToolbarFragment.scrollToolbar(contentView: View, thresholdToolbarY: Int, dy: Int) =
    ScrollToolbarFragment.scrollToolbar(this, contentView, thresholdToolbarY, dy)

/** Outline helpers for the sliding panels (API 21 and above). */
object OutlineCompat {
    /** The view draws clipped to its outline, so its rounded background shapes the content. */
    fun clipToOutline(view: View) {
        view.clipToOutline = true
    }
}

object AnimatorCompat {
    /**
     * withEndAction runs action only when the animation ends normally, not when it is cancelled.
     */
    fun setEndAction(animator: ViewPropertyAnimator, action: Runnable): ViewPropertyAnimator = animator.withEndAction(action)
}

/** After a slide-in, the view is left exactly in place (API 21 and above). */
object AvatarLoadCallback {
    fun resetView(view: View) {
        view.translationX = 0f
    }
}

/** Leaves the slid-in view exactly in place when its animator ends. */
class SlideInEndAction(private val action: SlideInAction) : Runnable {
    override fun run() {
        action.view.translationX = 0f
    }
}

/** Runs a view animation on a hardware layer, as the panel animations do from API 21. */
object ChatView {
    fun applyAnimator(animator: ViewPropertyAnimator): ViewPropertyAnimator = animator.useHardwareLayer()
}

fun hideKeyboard(activity: android.app.Activity) = activity.hideKeyboard()


val Resources.isSortOfATablet: Boolean
    get() = isSortOfATablet()

/** The API 21 settings of the panel animations: the animated view draws on a hardware layer. */
fun ViewPropertyAnimator.applyLollipopProperties(): ViewPropertyAnimator = useHardwareLayer()

val Resources.isLandscape: Boolean
    get() = isLandscape()
