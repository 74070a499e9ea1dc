/*
 * Friend info with an optional public profile, where toString and hashCode are overridden but
 * equals stays the data-class default.
 */
package app.account

data class IdIngameFriendInfo(
    val profile: PublicProfilePartial?,
    val appAccount: String,
    val username: String?,
    val realname: String?,
    val imageUrl: String?,
    val isFacebookFriend: Boolean
) {
    override fun toString(): String =
        "IdIngameFriendInfo(appAccount=$appAccount, username=$username, realname=$realname, " +
                "imageUrl=$imageUrl, isFacebookFriend=$isFacebookFriend, profile=$profile)"

    /**
     * Combines all six properties, nulls as 0 and the flag as 1 or 0, so it stays consistent with
     * the generated equals.
     */
    override fun hashCode(): Int {
        var result = appAccount.hashCode()
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (realname?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (if (isFacebookFriend) 1 else 0)
        result = 31 * result + (profile?.hashCode() ?: 0)
        return result
    }
}
