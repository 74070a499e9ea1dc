/*
 * Dispatches clicks by an id fixed at construction. Id 0 logs an analytics event and passes the
 * activity and clicked view to h0_2.e. Every other id plays a button sound and calls
 * showErrorDialogDefault on the activity.
 */
package login.ui

import android.view.View
import com.sellerex.id.ui.MainActivity.Companion.showErrorDialogDefault
import androidx.appcompat.widget.h0_2
import androidx.appcompat.widget.ScreenAnalytics
import app.sound.SoundEffect
import app.ui2.BaseFocusableFragment
import app.ui2.mainActivity
import app.dorbevel.register.RegisterIntroFragment
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity

internal class ClickListener(private val target: BaseFocusableFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                ScreenAnalytics.logEvent(SupercellId, "Young Player Log In Progress Step 1", "click", null, 24)
                // Id 0 requires the target to be an EnterEmailFragment; any other type makes this
                // cast throw ClassCastException.
                val mainActivity = (target as EnterEmailFragment).mainActivity
                mainActivity?.let {
                    // view!! throws if the click is delivered with a null view.
                    h0_2.e(it, view!!)
                }
            }
            else -> {
                SupercellId.sharedServices.socketManager.play(SoundEffect.BUTTON_01)
                // Any nonzero id requires a RegisterIntroFragment target, and the cast throws for
                // any other type.
                val mainActivity2 = (target as RegisterIntroFragment).mainActivity
                mainActivity2?.let {
                    it.showErrorDialogDefault()
                }
            }
        }
    }
}
