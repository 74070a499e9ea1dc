/*
 * Shows the last confirmation page for turning on protection and sends the enable request. The
 * view is inflated, then onViewCreated registers the fragment as a dialog listener and wires the
 * cancel and confirm buttons. Confirming goes through SubmitClickListener, which disables both
 * buttons and calls submitProtection. onDialogDismissed enables the buttons again. Views are
 * looked up through a per-fragment cache that onDestroyView clears.
 */
package elsato

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.LinkTextBuilder
import app.ui.AsyncUtils
import app.ui.thenBackground
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.ErrorHandler
import app.ui2.mainActivity
import api.SupercellIdApi
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.HashMap
import app.image.setTextKey
class EnableProtectionConfirmFragment : ElsaToBaseFragment(), DialogListener
{
    // getTitleResId returns this value, so the page reports 2 there.
    val pageId = 2

    // Maps view ids to the views found for them. The map is created on first use and emptied by
    // onContentReset.
    var viewCache: HashMap<Int, View?>? = null

    override fun initSupercellId()
    {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun getTitleResId() = pageId

    // Looks views up once and keeps them, also when the lookup found nothing
    fun findCachedView(id: Int): View?
    {
        if (viewCache == null) { viewCache = HashMap() }

        var cachedView = viewCache!![id]

        if (cachedView == null)
        {
            // If the fragment has no view yet, or no longer has one, this returns null without
            // storing anything.
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewCache!![id] = cachedView
        }

        return cachedView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        return inflater.inflate(R.layout.fragment_enable_account_protection_confirm_page, container, false)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        // This removes the listener that onViewCreated added, so a fragment whose view is gone
        // gets no dismissal callbacks.
        this.mainActivity?.removeDialogListener(this)
        // Emptying the cache drops views from the destroyed hierarchy, so a recreated view is
        // looked up fresh.
        onContentReset()
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment)
    {
        // This enables again the buttons that SubmitClickListener turned off, so the user can tap
        // again after a dialog closes.
        val positiveButton = findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
        positiveButton.isEnabled = true
        val negativeButton = findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
        negativeButton.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        this.mainActivity?.addDialogListener(this)

        val subtitle = findCachedView(R.id.subtitleTextView) as TextView
        val color = ContextCompat.getColor(requireContext(), R.color.black)

        subtitle.setTextKey("enable_account_protection_confirm_description", LinkTextBuilder(subtitle, color))

        val negativeButton = findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton
        negativeButton.setOnClickListener(ActionClickListener(0, this))

        val positiveButton = findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton
        // With kind 0, SubmitClickListener disables both buttons and then calls submitProtection.
        positiveButton.setOnClickListener(SubmitClickListener(this, 0))
    }

    override fun onContentReset() { viewCache?.clear() }

    companion object
    {
        // Needs three values from the shared details: the email authentication token, the phone
        // authentication token and the recovery codes token. If any of them is null, it shows the
        // "generic" error, and the buttons stay disabled as the click listener left them.
        fun submitProtection(fragment: EnableProtectionConfirmFragment)
        {
            val token = fragment.getElsaToDetails()?.emailAuthenticationToken

            val details = fragment.getElsaToDetails()

            val pin = details?.phoneAuthenticationToken
            val identifier = details?.recoveryCodesToken

            if (token != null && pin != null && identifier != null)
            {
                val elsaToApi = SupercellId.sharedServices.scidApi.pinFlow
                // The enableElsaTo result goes through ElsaToStateProvider before the fragment
                // gets it. PendingModificationHandler.clearPendingHandler and
                // ErrorHandler.LOGIN_ERROR are the two handlers passed in with it.
                AsyncUtils.subscribeUi(
                    SupercellIdApi.enableElsaTo(elsaToApi.api, token, pin, identifier).thenBackground(ElsaToStateProvider),
                    fragment, PendingModificationHandler.clearPendingHandler, ErrorHandler.LOGIN_ERROR
                )
            }
            else fragment.mainActivity?.showErrorMessage("generic", null)
        }
    }
}
