/*
 * Forwards each call to AsyncUtils unchanged, so threading, weak holding and failure handling all
 * follow those helpers. subscribe and handleResult both end in subscribeUi; handleResult has no
 * defaults and no onSuccess hook.
 */
package app.ui

import kotlinx.coroutines.Deferred

/** The names some callers use for the AsyncUtils helpers. */
object ResultUtils {
    @JvmStatic
    @Throws(Throwable::class)
    fun throwIfFailure(value: Any?) = AsyncUtils.throwIfFailure(value)

    /**
     * Which thread block runs on is left to AsyncUtils.onSuccess. Unlike onError, this name does
     * not ask for the main thread.
     */
    @JvmStatic
    fun <T> onSuccess(promise: Deferred<T>, block: (T) -> Unit) = AsyncUtils.onSuccess(promise, block)

    /** [block] on the failure, on the main thread. */
    @JvmStatic
    fun onError(promise: Deferred<*>, block: (Exception) -> Unit) = AsyncUtils.onFailUi(promise, block)

    /** As AsyncUtils.subscribeUi: the target is held weakly and the callbacks run on the main thread. */
    @JvmStatic
    fun <T : Any, V> subscribe(
            promise: Deferred<V>,
            target: T,
            onSuccessWithTarget: ((T, V) -> Unit)? = null,
            onError: ((T, Exception) -> Unit)? = null,
            onSuccess: ((T) -> Unit)? = null
    ) = AsyncUtils.subscribeUi(promise, target, onSuccessWithTarget, onError, onSuccess)

    /** [subscribe] under the name the young-player login calls it by. */
    @JvmStatic
    fun <T : Any, V> handleResult(
            promise: Deferred<V>,
            target: T,
            onSuccessWithTarget: ((T, V) -> Unit)?,
            onError: ((T, Exception) -> Unit)?
    ) = AsyncUtils.subscribeUi(promise, target, onSuccessWithTarget, onError)
}
