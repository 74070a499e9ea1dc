/*
 * Replaces the store's accounts, dropping every element that is not an IdAccount, including nulls.
 */
package app.ui

object ListAssigner : (AccountStore, List<Any?>) -> (Unit) {
    override fun invoke(store: AccountStore, accounts: List<Any?>) {
        store.accounts = accounts.filterIsInstance<com.sellerex.id.IdAccount>()
    }
}
