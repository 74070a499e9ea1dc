/*
 * Click listener whose kind, fixed at construction, picks one of three actions on the host
 * fragment. The host must be the type that kind expects, or the cast throws ClassCastException on
 * click. Kind 0 switches to a messages back stack, kind 1 leaves EnterEmailPinFragment through a
 * back press, and any other kind enters the profile state.
 */
package app.ui2

import android.view.View
import androidx.fragment.app.Fragment
import elsato.ui.EnterEmailPinFragment
import app.register.RegisterDoneFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.messages.MessagesFragment
import com.sellerex.id.view.WidthAdjustingMultilineButton

class ButtonClickAction(
    private val kind: Int,
    private val `host`: Fragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Selects tab -2, then gives the activity a MessagesFragment back stack entry: the
            // current first entry is reused when it already is one, else a new entry is made. With
            // no mainActivity, only the tab changes.
            0 -> {
                (`host` as HeadFragment).also { owner ->
                    owner.selectTab(-2)
                    owner.mainActivity?.let { ownerActivity ->
                        ownerActivity.setBackStack(
                            (ownerActivity.backStackEntries.firstOrNull() as? MessagesFragment.BackStackEntry)
                                ?: MessagesFragment.BackStackEntry()
                        )
                    }
                }
            }
            // Both buttons are disabled before the pending state is cleared and the back press
            // runs, so further taps on them deliver no more clicks.
            1 -> {
                (`host` as EnterEmailPinFragment).also { owner ->
                    (owner.findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).also { button ->
                        button.isEnabled = false
                    }
                    (owner.findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).also { button ->
                        button.isEnabled = false
                    }
                    SupercellId.clearPendingElsaToDeactivate()
                    owner.mainActivity?.let { ownerActivity ->
                        ownerActivity.handleBackPress()
                    }
                }
            }
            else -> {
                // Disables the activity's okButton, then enters the profile state; when
                // mainActivity is null, nothing happens.
                `host`.also { owner ->
                    owner.mainActivity?.let { ownerActivity ->
                        ownerActivity.findCachedView<View>(R.id.okButton).also { button ->
                            button.isEnabled = false
                        }
                        SupercellId.enterProfileState(ownerActivity)
                    }
                }
            }
        }
    }
}
