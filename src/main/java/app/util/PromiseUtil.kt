package app.util

import android.view.View
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** Promises of the navigation views. */
object PromiseUtil {
    /** A promise already kept with this view (or null when the layout has none). */
    fun ofView(view: View?): Deferred<View?> = CompletableDeferred(view)
}
