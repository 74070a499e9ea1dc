package app.account

import androidx.fragment.app.g1_2

data class ClaimInProgressStatus(
    val claimToken: String
) : g1_2() {

    /**
     * The string form includes the claim token as is.
     */
    override fun toString() = "ClaimInProgress(claimToken=$claimToken)"

}
