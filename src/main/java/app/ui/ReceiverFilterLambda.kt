package app.ui

import app.coroutine.ResultEvent

class ReceiverFilterLambda(private val receiver: ResultEvent) : (PromiseHolder<*>, Any?) -> Unit {
    override fun invoke(promiseHandler: PromiseHolder<*>, result: Any?) {
        // Results for any deferred other than the holder's pending one are dropped.
        if (promiseHandler.pending == receiver) {
            promiseHandler.onSuccess(result)
        }
    }

}
