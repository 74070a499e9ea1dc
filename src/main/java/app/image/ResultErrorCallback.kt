/*
 * Failure handler that reads its constructor arguments according to mode. The casts in each branch
 * require owner and payload to match that mode; a mismatch throws ClassCastException when the
 * error arrives.
 */
package app.image

import android.util.Log
import app.account.state.FriendsRepository
import app.account.state.RollBackRejectRequests
import com.sellerex.id.model.IdSocialAccount

/**
 * Error callback shared by two call sites, selected by [mode]:
 * - mode=0: clears lastModified on the client and calls the callback with false
 * - otherwise: enqueues RollBackRejectRequests for the social account on the repository
 */
class ResultErrorCallback(
    private val mode: Int,
    private val owner: Any?,
    private val payload: Any?
) : Function1<Exception, Unit> {

    fun onError(exception: Exception) {
        when (mode) {
            0 -> {
                Log.getStackTraceString(exception)
                (owner as RemoteAssetClient).lastModified = null
                @Suppress("UNCHECKED_CAST")
                (payload as Function1<Boolean, Unit>).invoke(false)
            }
            else -> {
                (owner as FriendsRepository).dispatch(RollBackRejectRequests(listOf(payload as IdSocialAccount)))
            }
        }
    }

    override fun invoke(exception: Exception): Unit = onError(exception)
}
