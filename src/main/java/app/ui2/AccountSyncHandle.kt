/*
 * Waits on every account's closeSignal at once and exposes that combined wait as the Awaitable
 * result.
 */
package app.ui2

import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import app.ui.CoroutineUtils
import app.ui.PromiseAllCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope

class AccountSyncHandle(accounts: List<ScrollToolbarFragment>) : Awaitable {

    val accounts: List<ScrollToolbarFragment> = accounts

    /**
     * Starts as soon as the object is built, not on first access; an empty list finishes at once
     * with an empty list.
     */
    val job = GlobalScope.async { (accounts.map { account ->

        account.closeSignal
    }).awaitAll() }

    override val result: Deferred<*>
        get() = job

}
