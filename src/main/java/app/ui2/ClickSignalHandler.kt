package app.ui2

import android.view.View

class ClickSignalHandler constructor(private val owner: ScrollToolbarFragment) : Function1<View, kotlin.Unit> {

    override fun invoke(p1: View) {
        // closeSignal completes with true only when owner.isAdded holds; a later completion is
        // ignored.
        if (owner.isAdded) {
            val deferred = owner.closeSignal
            deferred.complete(true)
        }
    }

}
