/*
 * Unwraps promises and keeps their values. mapResult awaits until a value that is not a promise
 * appears, and observe delivers to a weakly held target. StoreSharedAccounts writes a list of
 * accounts into an AccountStore.
 */
package app.ui

import com.sellerex.id.IdAccount
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Maps the final value of this promise: a value that is itself a promise (as the shared-data
 * request returns one) is awaited first.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> Deferred<*>.mapResult(block: (T) -> R): Deferred<R> = GlobalScope.async(Dispatchers.IO) {
    var value: Any? = await()
    // Handles nesting at any depth: a Deferred of a Deferred of a list is awaited twice before
    // block sees the list.
    while (value is Deferred<*>) {
        value = value.await()
    }
    // The cast is unchecked, so a wrong T shows up only where block uses the value. It appears as
    // a ClassCastException that fails the returned promise.
    block(value as T)
}

/** Hands the value to [block] on the main thread while [target] is still alive. */
fun <T : Any, V> Deferred<V>.observe(target: T, block: (T, V) -> Unit) = AsyncUtils.onSuccessUiWeak(this, target, block)

/** Keeps the accounts that other installed games share in the session's shared-account store. */
object StoreSharedAccounts : (AccountStore, Any?) -> Unit {
    val INSTANCE: StoreSharedAccounts
        get() = this

    override fun invoke(store: AccountStore, accounts: Any?) {
        // Anything but a list, null included, stores an empty list. Elements other than IdAccount
        // are dropped, so [a, "x", b] stores [a, b].
        store.accounts = (accounts as? List<*>)?.filterIsInstance<IdAccount>() ?: emptyList()
    }
}
