/*
 * An Awaitable sync operation that is fed accounts, signalled ready and done, can be cancelled,
 * and exposes its job.
 */
package app.ui2

interface SyncTask : Awaitable {

    fun submitAccounts(accounts: List<ScrollToolbarFragment>)

    fun markDone()

    fun cancel()

    fun markReady()

    fun isActive(): Boolean

    fun getJob(): kotlinx.coroutines.Deferred<*>

}
