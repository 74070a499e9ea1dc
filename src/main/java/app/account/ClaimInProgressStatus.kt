/*
 * Shop item status carrying the claim token from a claim-in-progress status object.
 */
package app.account


data class ClaimInProgressStatus(
    val claimToken: String
) : ShopItemStatus() {

    override fun toString() = "ClaimInProgress(claimToken=$claimToken)"

}
