package helpers

import app.ui.AsyncUtils
import kotlinx.coroutines.Deferred

/** Runs [block] on the UI thread with the promise's value once it succeeds; see AsyncUtils. */
fun <T> onSuccessUi(promise: Deferred<T>, block: (T) -> Unit) = AsyncUtils.onSuccessUi(promise, block)
