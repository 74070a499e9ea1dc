/*
 * Shows the login intro page, choosing its description from the game account token and the
 * remember setting. The cancel and OK buttons are wired to click listeners that each get this page
 * and the value 1. Views come from a per-fragment id cache that is filled on demand and cleared on
 * content reset and when the view is destroyed.
 */
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import elsato.ActionClickListener2
import elsato.SettingsLinkClickListener
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
class LoginIntroFragment : LoginBaseFragment() {
    private var `_$_findViewCache`: HashMap<Int, View?>? = null

    override fun onFocused() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    /**
     * A null lookup is not cached, so a later call retries findViewById.
     */
    fun findCachedView(id: Int): View? {
        if (`_$_findViewCache` == null) {
            `_$_findViewCache` = HashMap()
        }
        var view = `_$_findViewCache`?.get(id)
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            `_$_findViewCache`?.put(id, view)
        }
        return view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_login_intro_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val subTextLabel = findCachedView(R.id.subtitleTextView) as TextView
        // The full description is used only when the configuration holds a nonempty game account
        // token and remember is not enabled. An empty token or an enabled remember gives the
        // load-only text.
        subTextLabel.setTextKey(if (SupercellId.sharedServices.configuration.gameAccountToken.isNotEmpty() && !rememberEnabled) {
            "log_in_intro_description"
        } else {
            "log_in_intro_description_load_only"
        }, null)
        val cancelButton = findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton
        cancelButton.setOnClickListener(ActionClickListener2(this, 1))
        val okButton = findCachedView(R.id.okButton) as WidthAdjustingMultilineButton
        okButton.setOnClickListener(SettingsLinkClickListener(this, 1))
    }

    override fun onContentReset() {
        `_$_findViewCache`?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
