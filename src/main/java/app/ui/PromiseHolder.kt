/*
 * Binds a Deferred to UI callbacks: attach records it as pending and subscribes on the main
 * dispatcher, with this holder held weakly as the target. update, track and add are aliases of
 * attach, and retryAfterDelay attaches a fresh Deferred built from DelayedNextContinuation with
 * 500L and the callback.
 */
package app.ui

import app.image.TextSpanAppender
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope

class PromiseHolder<V>(
	val onSuccess: Function1<V, Unit>,
	val onFail: Function1<Exception, Unit>
) {
	var pending: Deferred<out V?>? = null

	fun attach(promise: Deferred<out V?>) {
		pending = promise
		AsyncUtils.subscribeUi(promise, this, ReceiverFilterLambda(promise), TextSpanAppender(promise, 1))
	}

	/** [attach] under the name some holders' callers use. */
	fun update(promise: Deferred<out V?>) = attach(promise)

	fun track(promise: Deferred<out V?>) = attach(promise)

	fun add(promise: Deferred<out V?>) = attach(promise)

	fun retryAfterDelay(callback: Function0<Any?>?) {
		attach(
			CoroutineUtils.async(GlobalScope, block = DelayedNextContinuation(500L, callback, null))
		)
	}
}
