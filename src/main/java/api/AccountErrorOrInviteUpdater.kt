/*
 * Serves as one of two callbacks chosen by mode, with the meaning of target depending on that
 * mode.
 */
package api

import android.widget.TextView
import app.ui2.findCachedView
import androidx.fragment.app.Fragment as FragmentHost
import app.ui.Right
import com.sellerex.id.R
import com.sellerex.id.model.IdSocialAccount
import java.lang.ref.WeakReference
import app.image.setTextKeyWithReplacements
class AccountErrorOrInviteUpdater(val target: Any?, val mode: Int) : (Any?) -> Any? {
	override fun invoke(item: Any?): Any? = when (mode) {
		// Error path: target must be the account list, and each account is mapped to Right holding
		// the same exception.
		0 -> {
			val error = item as Exception
			(target as List<IdSocialAccount>).associateBy({ it }, { Right(error) })
		}
		else /* 1 */ -> {
			// Sets the invite title only while the fragment is still alive and the view is found;
			// otherwise it does nothing.
			val game = item as String
			(target as WeakReference<FragmentHost>).get()?.let { ctx ->
				(ctx.findCachedView(R.id.invite_ingame_friends_title) as TextView?)
						?.setTextKeyWithReplacements("account_invite_friends_ingame_title", arrayOf("game" to game), null)
			}
			Unit
		}
	}
}
