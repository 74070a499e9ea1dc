/*
 * Callable that runs animateView on the fragment's root view with a fixed transition and flag,
 * ignoring its second argument; fragments without a view are skipped.
 */
package app.ui2

class AnimateHeadFunction(
    private val mode: TransitionType,
    private val disabled: Boolean
) :
    Function2<ScrollToolbarFragment, Any?, Unit> {

    override fun invoke(
        baseFragment: ScrollToolbarFragment,
        ignored: Any?
    ) {
        baseFragment.view?.let {
            baseFragment.animateView(it, mode, disabled)
        }
    }
}
