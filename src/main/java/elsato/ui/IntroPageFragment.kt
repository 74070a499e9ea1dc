/*
 * Shows the first page of the deactivation flow: a subtitle with styled links and two buttons. One
 * button leaves the flow, and the other starts deactivation by sending the details' email to
 * "account/elsaTo.disable". Views come from findCachedView, which keeps findViewById results in
 * viewCache until onContentReset clears it. Each click disables both buttons, and
 * onDialogDismissed enables them again, so the fragment registers as a DialogListener in
 * onViewCreated and unregisters in onDestroyView. An expired-deactivation API error clears the
 * pending deactivation and backs out of the flow.
 */
package elsato.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiException
import app.changeemail.ResultHandler
import app.image.LinkTextBuilder
import app.ui.subscribeUi
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import app.util.getColorCompat
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
class IntroPageFragment : DeactivateElsaToBaseFragment(), DialogListener {
    private var viewCache: HashMap<Int, View>? = null

    private val titleRes = -1

    /**
     * The close button ends the flow through SupercellId without clearing the pending
     * deactivation, unlike the negative button below.
     */
    override fun onCloseClicked() {
        SupercellId.onElsaToFlowClosed()
    }

    override fun getTitleResId(): Int? = titleRes

    /**
     * The map is created on first use. A found view is cached, but a miss caches nothing, so a
     * later call searches again.
     */
    fun findCachedView(viewId: Int): View? {
        val instance = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return instance[viewId]
            ?: view?.findViewById<View>(viewId)?.also {
                instance[viewId] = it
            }
    }

    /**
     * Clearing drops references to a destroyed hierarchy, so a recreated view is looked up fresh.
     */
    override fun onContentReset() {
        viewCache?.clear()
    }

    /**
     * Unregistering pairs with addDialogListener in onViewCreated, so dismissals after the view is
     * gone do not reach these buttons.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeDialogListener(this)
        onContentReset()
    }

    /**
     * Restores both buttons after any dialog shown through the main activity is dismissed,
     * including the error shown after a failed request.
     */
    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = true
        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainActivity?.addDialogListener(this)

        val subtitleTextView = findCachedView(R.id.subtitleTextView) as TextView
        val linkColor = requireContext().getColorCompat(R.color.black)
        // The description key is set with a LinkTextBuilder that uses black as the link colour.
        subtitleTextView.setTextKey(
            "disable_account_protection_intro_description",
            LinkTextBuilder(subtitleTextView, linkColor)
        )

        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).setOnClickListener {
            (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = false
            (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false

            // Cancelling clears the pending deactivation before the back press, so leaving here
            // abandons the request.
            SupercellId.clearPendingElsaToDeactivate()
            mainActivity?.handleBackPress()
        }
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setOnClickListener {
            (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = false
            (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = false

            // Both buttons are off first, so one tap sends at most one disable request.
            onDisableClicked()
        }
    }

    private fun onDisableClicked() {
        val email = getDetails()?.email

        // A missing details object or email shows the generic error, and no request is sent.
        if (email == null) {
            mainActivity?.showErrorMessage("generic", null)
        } else {
            // On success the PIN state is stored in the details and the flow moves on to the
            // PIN page.
            SupercellId.sharedServices.scidApi
                .request(email, "account/elsaTo.disable", null)
                .subscribeUi(
                    this,
                    ResultHandler.DETAILS_HANDLER,
                    { _, exception ->
                        mainActivity?.showErrorForException(exception, null)

                        // Every failure is shown first. Only an ApiException whose error is
                        // "disable_account_protection_expired" also ends the flow; any other
                        // error, such as a network failure, leaves the user on this page.
                        if (exception is ApiException
                            && exception.error == "disable_account_protection_expired"
                        ) {
                            // The deactivation request has expired, so the flow is closed
                            SupercellId.clearPendingElsaToDeactivate()
                            mainActivity?.handleBackPress()
                        }
                    }
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(
            R.layout.fragment_deactivate_account_protection_intro_page,
            container,
            false
        )
    }

}
