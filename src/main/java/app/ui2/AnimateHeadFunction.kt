package app.ui2

class AnimateHeadFunction(
    private val mode: TransitionType,
    private val disabled: Boolean
) :
    Function2<BaseFragment, Any?, Unit> {

    override fun invoke(
        baseFragment: BaseFragment,
        ignored: Any?
    ) {
        // Skipped once the fragment has no view.
        baseFragment.view?.let {
            baseFragment.animateView(it, mode, disabled)
        }
    }
}
