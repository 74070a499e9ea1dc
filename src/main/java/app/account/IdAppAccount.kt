/*
 * Pairs an account string with the app it belongs to, and compares by both.
 */
package app.account

class IdAppAccount(val account: String, val app: AppId) {
    /**
     * Joins the app's key and the account with a colon, so account "42" under an app whose key is
     * "k" gives "k:42".
     */
    fun fullAccountId() = "${app.asKey()}:$account"

    override fun toString(): String {
        return "IdAppAccount(account=$account, app=$app)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdAppAccount) return false

        if (account != other.account) return false
        if (app != other.app) return false

        return true
    }

    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + app.hashCode()
        return result
    }
}
