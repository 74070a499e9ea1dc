/*
 * A SyncTask built on three CompletableDeferreds. result completes with the list of closeSignal
 * values once all accounts passed to submitAccounts have finished. job finishes only after both
 * markReady and markDone are called, and cancel cancels all three deferreds.
 */
package app.ui2

import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import app.ui.AsyncUtils
import app.ui.CoroutineUtils
import app.ui.PromiseAllCoroutine
import app.ui.promiseBoth
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import java.util.concurrent.CancellationException

class ProfileSyncTask : SyncTask {

    /**
     * Completed from the submitAccounts callback with the awaited closeSignal results, and exposed
     * as result.
     */
    val resultDeferred = CompletableDeferred<Any?>()
    val readyDeferred = CompletableDeferred<Unit>()
    val doneDeferred = CompletableDeferred<Unit>()

    /**
     * Starts at construction. isActive and getJob report this combined ready-and-done wait, not
     * result.
     */
    @JvmField
    val job = CoroutineUtils.async(GlobalScope, block = { promiseBoth(readyDeferred, doneDeferred) })

    override fun submitAccounts(accounts: List<ScrollToolbarFragment>) {

        val samples = accounts.map { account ->

            account.closeSignal
        }

        AsyncUtils.onSuccess(GlobalScope.async { samples.awaitAll() }) { results ->
            resultDeferred.complete(results)
        }

    }

    override val result: Deferred<*>
        get() = resultDeferred

    override fun markDone() {
        doneDeferred.complete(kotlin.Unit)

    }

    override fun cancel() {
        resultDeferred.cancel(CancellationException())
        readyDeferred.cancel(CancellationException())
        doneDeferred.cancel(CancellationException())
    }

    override fun markReady() {
        readyDeferred.complete(kotlin.Unit)
    }

    override fun isActive(): Boolean {
        return job.isActive
    }

    override fun getJob(): Deferred<*> {
        return job
    }

}
