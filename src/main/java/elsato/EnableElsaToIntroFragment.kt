/*
 * Shows the first page of the account-protection flow and starts a modify request from it. The
 * heading and button texts depend on whether the current profile already has elsaTo set. The
 * positive button's listener disables both buttons and calls requestElsaToModify; on success the
 * returned email state goes into the flow's details and the next page is shown. While the view
 * exists, the fragment is registered as a dialog listener, and onDialogDismissed re-enables both
 * buttons. Views are fetched through a per-fragment cache that is emptied on each start.
 */
package elsato

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account.state.ProfileState
import app.changeemail.PendingChangeClickListener
import app.image.LinkTextBuilder
import app.ui.AsyncUtils
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKey
class EnableElsaToIntroFragment : ElsaToBaseFragment(), DialogListener {

    /**
     * Maps view ids to looked-up views. findCachedView creates it lazily and clearViews empties
     * it.
     */
    private var viewCache: MutableMap<Int, View?>? = null
    /**
     * getTitleResId returns this -1 in place of a real resource id.
     */
    val unsetId = -1

    override fun initSupercellId() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun getTitleResId(): Int? {
        return unsetId
    }

    companion object {

        /**
         * Sends an account/elsaTo.modify request keyed by the flow's email. ACCOUNT_UPDATER stores
         * the returned string as emailState and shows the next page. ACCOUNT_ERROR_HANDLER shows
         * the error, and on the expired error it also clears the pending modification and goes
         * back. With no flow host, no details or no email, only a generic error is shown.
         */
        fun requestElsaToModify(page: EnableElsaToIntroFragment) {
            val key = page.getElsaToDetails()?.email

            if (key != null) {
                val elsaToApi = SupercellId.sharedServices.scidApi.pinFlow
                val futureValue = elsaToApi.api.request(key, "account/elsaTo.modify", null)
                val resultHandler = ProtectionResultCallbacks.ACCOUNT_UPDATER
                val errorHandler = ProtectionErrorCallbacks.ACCOUNT_ERROR_HANDLER

                AsyncUtils.subscribeUi(
                        futureValue,
                        page,
                        resultHandler,
                        errorHandler
                )
            } else {
                page.mainActivity?.showErrorMessage("generic", null)
            }
        }
    }

    fun findCachedView(index: Int): View? {
        if (viewCache == null) {
            viewCache = mutableMapOf()
        }

        var value = viewCache!![index]

        // A cached null also triggers a new lookup, so an id that is missing from the layout is
        // searched again on every call.
        if (value == null) {
            // Before the view exists, or after it is destroyed, returns null and caches nothing.
            val root = view ?: return null
            value = root.findViewById<View>(index)
            viewCache!![index] = value
        }
        return value
    }

    override fun clearViews() {
        viewCache?.clear()
    }

    override fun onStart() {
        super.onStart()

        clearViews()
    }

    override fun onDestroyView() {
        // Pairs with addDialogListener in onViewCreated, so dismissals stop reaching this page
        // once its view is gone.
        mainActivity?.removeDialogListener(this)
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enable_account_protection_intro_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.addDialogListener(this)

        val state = SupercellId.sharedServices.profile.value

        // A null profile state or elsaTo counts as unprotected.
        val protection = (state as ProfileState?)?.profile?.elsaTo
        // For example, a profile with elsaTo set shows the reset heading, description and button
        // texts. A null state, profile or elsaTo keeps the layout's heading and sets only the
        // intro description.
        val reset = protection != null

        if (reset) {
            (findCachedView(R.id.titleTextView) as TextView).setTextKey(
                    "enable_account_protection_reset_heading",
                    null)
            (findCachedView(R.id.subtitleTextView) as TextView).setTextKey(
                    "enable_account_protection_reset_description",
                    LinkTextBuilder(
                            findCachedView(R.id.subtitleTextView) as TextView,
                            ContextCompat.getColor(requireContext(), R.color.black)
                    )
            )
            (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).setTextKey(
                    "enable_account_protection_reset_btn_cancel",
                    null)
            (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setTextKey(
                    "enable_account_protection_reset_btn_ok",
                    null)
        } else {
            (findCachedView(R.id.subtitleTextView) as TextView).setTextKey(
                    "enable_account_protection_intro_description",
                    LinkTextBuilder(
                            findCachedView(R.id.subtitleTextView) as TextView,
                            ContextCompat.getColor(requireContext(), R.color.black)
                    )
            )
        }
        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).setOnClickListener(
                PendingChangeClickListener(this, 1)
        )
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setOnClickListener(
                PositiveButtonClickListener(this, 0))
    }

    /**
     * Re-enables both buttons that the positive listener disabled, so the page is usable again
     * after a dialog closes.
     */
    override fun onDialogDismissed(fragment: BaseDialogFragment) {
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = true
        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = true
    }
}
