/*
 * Stateless listener shared through one instance; every click triggers logout.
 */
package app.profile

import android.view.View
import com.sellerex.id.SupercellId

class SignOutClickListener : View.OnClickListener {
  companion object {
    val instance = SignOutClickListener()
  }

  override fun onClick(view: View) {
    SupercellId.logout()
  }
}
