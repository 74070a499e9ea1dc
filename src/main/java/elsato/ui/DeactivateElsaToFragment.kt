/*
 * Confirmation page for turning off account protection: it inflates the confirm layout, shows a
 * linked description and wires a negative and a positive button. Views are looked up through a
 * per-fragment cache that is cleared when the view is destroyed. The fragment is a dialog listener
 * while its view exists, and it re-enables both buttons when a dialog is dismissed. The
 * companion's requestDeactivation sends the stored email token to the disable call in the
 * background. It routes success to ProtectionCallback and failure to ProtectionErrorHandler, or
 * shows a generic error when no token is stored.
 */
package elsato.ui

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.CallbackFunction
import api.SupercellIdApi
import app.image.LinkTextBuilder
import app.ui.AsyncUtils
import app.ui2.BaseDialogFragment
import app.ui2.ButtonClickListener
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
class DeactivateElsaToFragment : DeactivateElsaToBaseFragment(), DialogListener {
    @JvmField
    var viewCache: HashMap<Int, View?>? = null

    @JvmField
    val titleRes: Int = 1

    override fun trackScreen() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    // Looks a view up once and keeps it until the view is destroyed.
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        // A cached null counts as a miss, so an id that was not found is looked up again on each
        // call. With no root view the method returns null and caches nothing.
        if (cachedView == null) {
            val root = view ?: return null
            cachedView = root.findViewById<View>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_deactivate_account_protection_confirm_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering pairs with addDialogListener in onViewCreated, so dismissals no longer
        // reach a fragment without views. The cache is cleared because its views belong to the
        // destroyed hierarchy.
        mainActivity?.removeDialogListener(this)
        onContentReset()
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        // The negative click handler in ProtectionClickListener disables both buttons; a dismissed
        // dialog turns them back on.
        val positiveButton = findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
        positiveButton.isEnabled = true
        val negativeButton = findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
        negativeButton.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.addDialogListener(this)
        val subtitle = findCachedView(R.id.subtitleTextView) as TextView
        val color = ContextCompat.getColor(requireContext(), R.color.black)
        subtitle.setTextKey("disable_account_protection_confirm_description", LinkTextBuilder(subtitle, color))
        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).setOnClickListener(ProtectionClickListener(this, 0))
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setOnClickListener(ButtonClickListener(1, this))
    }

    override fun onContentReset() {
        val viewCache = this.viewCache
        if (viewCache != null) {
            viewCache.clear()
        }
    }

    companion object {
        @JvmStatic
        fun requestDeactivation(f: DeactivateElsaToFragment) {
            // Without an email authentication token in details, no request is sent and only a
            // generic error is shown.
            val pin = f.details?.emailAuthenticationToken
            if (pin == null) {
                f.mainActivity?.showErrorMessage("generic", null)
            }
            else {
                val apiColumn = SupercellId.sharedServices.scidApi.recoveryFlow
                AsyncUtils.subscribeUi(AsyncUtils.thenBackground(SupercellIdApi.disableElsaTo(apiColumn.api, pin), CallbackFunction.GET_ACCOUNT_SERVICE), f, ProtectionCallback.deactivateInstance, ProtectionErrorHandler.deactivateErrorInstance)
            }

        }
    }

    override fun getTitleResId(): Int? =
        titleRes
}
