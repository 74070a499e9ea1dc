package app.ui

import kotlinx.coroutines.Deferred

/** Static spellings of the Deferred helpers of AsyncUtils, as the event actions call them. */
object DeferredUtils {
    /** [block] on the value, in the background. */
    @JvmStatic
    fun <T, R> then(promise: Deferred<T>, block: (T) -> R): Deferred<R> = AsyncUtils.thenBackground(promise, block)

    /** The value, or what [block] makes of the failure. */
    @JvmStatic
    fun <T> recover(promise: Deferred<T>, block: (Exception) -> T): Deferred<T> = AsyncUtils.mapFail(promise, block)
}

/** [block] on the value, on the main thread (NotificationQueue builds its dialog there). */
fun <T, R> Deferred<T>.then(block: (T) -> R): Deferred<R> = AsyncUtils.thenUi(this, block)

/** [block] on the failure, on the main thread. */
fun Deferred<*>.onFail(block: (Exception) -> Unit) = AsyncUtils.onFailUi(this, block)

/** Completes after [delayMillis] ms. */
fun delayPromise(delayMillis: Long): Deferred<Unit> = AsyncUtils.delayed(delayMillis)

/** [block] on the value, in the background (DeferredUtils.then as an extension). */
fun <T, R> Deferred<T>.transform(block: (T) -> R): Deferred<R> = AsyncUtils.thenBackground(this, block)

/** The value, or what [block] makes of the failure (DeferredUtils.recover as an extension). */
fun <T> Deferred<T>.recover(block: (Exception) -> T): Deferred<T> = AsyncUtils.mapFail(this, block)
