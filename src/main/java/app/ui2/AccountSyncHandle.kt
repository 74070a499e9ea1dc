package app.ui2

import app.ui.CoroutineUtils
import app.ui.PromiseAllCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope

class AccountSyncHandle(accounts: ArrayList<ScrollToolbarFragment>) : Awaitable {

    val accounts: List<ScrollToolbarFragment> = accounts

    /**
     * Started at construction from every account's closeSignal; result is this job.
     */
    val job = CoroutineUtils.async(GlobalScope, block = PromiseAllCoroutine(accounts.map { account ->

        account.closeSignal
    }, null))

    override val result: Deferred<*>
        get() = job

}
