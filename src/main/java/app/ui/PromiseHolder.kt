package app.ui

import app.image.TextSpanAppender
import app.ui.a3_2
import jb.e1_2
import jb.j0_2

class PromiseHolder<V>(
	val onSuccess: Function1<V?, Unit>,
	val onFail: Function1<Exception?, Unit>
) {
	var pending: j0_2<out V?>? = null

	fun attach(promise: j0_2<out V?>) {
		// Keeps the latest promise; the holder is passed as the weakly held target.
		pending = promise
		AsyncUtils.subscribeUi(promise, this, ReceiverFilterLambda(promise), TextSpanAppender(promise, 1))
	}

	fun retryAfterDelay(callback: Function0<Unit>?) {
		attach(
			a3_2.a(
				e1_2.a,
				null,
				DelayedNextContinuation(500L, callback, null),
				3
			)
		)
	}
}
