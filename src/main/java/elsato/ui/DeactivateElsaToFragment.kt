package elsato.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.CallbackFunction
import app.image.AssetViews
import app.image.LinkTextBuilder
import app.ui.AsyncUtils
import app.ui2.BaseDialogFragment
import app.ui2.ButtonClickListener
import app.ui2.DialogListener
import app.ui2.getMainActivity
import colors.ContextColors
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import flow.PageExitActions

/**
 * Confirmation page for turning off account protection; it is a dialog listener only while its
 * view exists.
 */
class DeactivateElsaToFragment : DeactivateElsaToBaseFragment(), DialogListener {
    @JvmField
    var viewCache: HashMap<Int, View?>? = null

    @JvmField
    val titleRes: Int = 1

    override fun onPageExit() {
        PageExitActions.onPageExit(SupercellId)
    }

    // Looks a view up once and keeps it until the view is destroyed.
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        // A null lookup is stored as null, so it is retried on the next call; with no root view
        // nothing is looked up or cached.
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

    /**
     * The listener added in onViewCreated is removed here, and cached views are dropped so they
     * are not reused with a new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        getMainActivity()?.removeDialogListener(this)
        clearFindViewByIdCache()
    }

    /**
     * Called with a dialog; turns back on both buttons that the negative action disables.
     */
    override fun enableButtons(dialog: BaseDialogFragment) {
        val positiveButton = findCachedViewById(R.id.positive_button) as WidthAdjustingMultilineButton
        positiveButton.isEnabled = true
        val negativeButton = findCachedViewById(R.id.negative_button) as WidthAdjustingMultilineButton
        negativeButton.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainActivity()?.addDialogListener(this)
        val subtitle = findCachedViewById(R.id.subtitleTextView) as TextView
        val color = ContextColors.getColorOrNull(requireContext(), R.color.black)
        AssetViews.setTextKey(subtitle, "disable_account_protection_confirm_description", LinkTextBuilder(subtitle, color))
        (findCachedViewById(R.id.negative_button) as WidthAdjustingMultilineButton).setOnClickListener(ProtectionClickListener(this, 0))
        (findCachedViewById(R.id.positive_button) as WidthAdjustingMultilineButton).setOnClickListener(ButtonClickListener(1, this))
    }

    override fun clearFindViewByIdCache() {
        val viewCache = this.viewCache
        if (viewCache != null) {
            viewCache.clear()
        }
    }

    companion object {
        @JvmStatic
        fun requestDeactivation(f: DeactivateElsaToFragment) {
            val pin = f.details?.phonePin
            // Without a phone PIN in the details no request is made and a generic error is shown.
            if (pin == null) {
                f.getMainActivity()?.showErrorMessage("generic", null)
            }
            else {
                val apiColumn = SupercellId.sharedServices.apiClients().elsaToClient
                // Both the success and the error callback receive this fragment as their first
                // argument.
                AsyncUtils.subscribe(AsyncUtils.mapResult(apiColumn.api.disableElsaTo(pin), CallbackFunction.resultInstance), f, ProtectionCallback.deactivateInstance, ProtectionErrorHandler.deactivateErrorInstance)
            }

        }
    }

    override val titleResId: Int?
        get() = titleRes
}
