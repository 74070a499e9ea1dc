/*
 * Handles callbacks for three screens chosen by kind. Kind 0 turns an exception into a single
 * error row on the in-game friends fragment. Kind 1 stores the friend-request result on the
 * messages fragment and rebuilds its list. Any other kind reports the error on the settings
 * fragment. The owner is cast to the fragment that its kind expects, so a mismatched pair throws a
 * ClassCastException.
 */
package app.friends

import androidx.fragment.app.Fragment
import app.ui2.findCachedView
import app.account.FriendsList
import app.account.state.FromServerResult
import app.messages.MessagesFragment
import app.messages.RequestSenderRow
import app.messages.SortComparator
import app.profile.settings.GeneralSettingsFragment
import app.ui2.mainActivity
import app.ui.Either
import app.ui.ErrorRow
import app.ui.Left
import app.ui.Overlappable
import app.ui.Right
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.util.NormalizedError
import com.sellerex.id.view.Switch
import kotlin.jvm.internal.Lambda

class StatusLambda(val kind: Int, val owner: Fragment) : Lambda<Unit>(1), (Any?) -> Unit {
	fun onError(e: Exception) {
		when (kind) {
			0 -> {
				owner as IngameFriendsFragment
				e.message
				// Replaces every row with one error row holding the normalized error.
				owner.showRows(listOf<Overlappable>(ErrorRow(NormalizedError.toNormalizedError(e))))
			}
			else -> {
				with(owner as GeneralSettingsFragment) {
					mainActivity?.apply {
						// Reported through the main activity, and skipped when there is none.
						showErrorForException(e, null)
					}
					// The switch is checked only when the server profile is not forced offline; with
					// no server result it stays unchecked.
					val displayOnline = (SupercellId.sharedServices.profile.value as? FromServerResult)?.profile?.forcedOfflineStatus == false
					val onlineStatusSwitch = findCachedView(R.id.onlineStatusSwitch) as Switch
					// Resets the switch to the online state recorded in the stored server profile.
					onlineStatusSwitch.isChecked = displayOnline
				}
			}
		}
	}

	override fun invoke(p1: Any?) {
		when (kind) {
			0 -> {
				onError(p1 as Exception)
			}
			1 -> {
				val result = p1 as Either<*, *>?
				with(owner as MessagesFragment) {
					// null clears the state, Right carries the error through, and Left keeps only
					// the acquaintances as sorted request rows.
					friendRequestsState = when (result) {
						null -> null
						is Left -> Left((result.value as FriendsList).receivedInvites.mapNotNull { stranger -> (stranger.relationship as? IdRelationshipStatus.Acquaintance)?.let { RequestSenderRow(stranger, it) } }.sortedWith(SortComparator(0)))
						is Right -> Right(result.value as NormalizedError)
					}
					// Rebuilt after the state is set, so the list reads the new request rows or
					// error.
					buildMessageList()
				}
			}
			else -> {
				// Kinds other than 0 and 1 expect an exception, as kind 0 does.
				onError(p1 as Exception)
			}
		}
	}


}
