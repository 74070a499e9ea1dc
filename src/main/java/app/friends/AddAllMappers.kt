/*
 * Each mapper turns the outcome of one call into a map from game account to failure, so both calls
 * produce the same shape of result.
 */
package app.friends

import app.ui.Either
import com.sellerex.id.model.IdSocialAccount

// The "add all" of the in-game friends gathers the failures of its two calls as maps from a row's
// game account (FriendRow.appAccount) to the failure; the result handler (FriendsAddFunction kind
// 1) shows the error and refreshes those rows.

/** Accepted requests (FriendsRepository.acceptRequests): a request the server did not confirm. */
class AcceptedRequestsMapper(val rows: List<FriendRow>) : (List<Boolean>) -> Map<String, Exception> {
    /**
     * zip pairs rows with results by position and stops at the shorter list. For example, rows [A,
     * B, C] with results [true, false] give {B → friend_request_failed}, and C is not reported.
     * When rows share an appAccount, the last one wins.
     */
    override fun invoke(results: List<Boolean>): Map<String, Exception> =
            rows.zip(results).filter { !it.second }.associate { it.first.appAccount to Exception("friend_request_failed") }
}

/** Created requests (FriendsRepository.createRequests): each row whose request failed. */
class CreatedRequestsMapper(val rows: List<FriendRow>) : (Map<IdSocialAccount, Either<Boolean, Exception>>) -> Map<String, Exception> {
    /**
     * A row whose account is missing from the results, or whose Either holds no right, is left
     * out.
     */
    override fun invoke(results: Map<IdSocialAccount, Either<Boolean, Exception>>): Map<String, Exception> =
            rows.mapNotNull { row -> results[row.account]?.right?.let { row.appAccount to it } }.toMap()
}

/**
 * The whole call failed: every row of it failed with that error. [kind] 0 is the created requests,
 * 1 the accepted ones; both map alike.
 */
class FriendRequestsFailureMapper(val rows: List<FriendRow>, val kind: Int) : (Exception) -> Map<String, Exception> {
    /**
     * An empty rows list gives an empty map.
     */
    override fun invoke(error: Exception): Map<String, Exception> = rows.associate { it.appAccount to error }
}

/** What a failed request of one in-game friend row does: LoadErrorHandler shows the error. */
typealias FriendRequestResultHandler = LoadErrorHandler
