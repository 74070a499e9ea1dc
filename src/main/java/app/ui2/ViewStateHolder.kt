package app.ui2

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
class ViewStateHolder : BaseFragment {
    /**
     * Built once at construction from Unit, so it carries no payload.
     */
    override val state: Deferred<Unit> =
        CompletableDeferred(Unit)
}
