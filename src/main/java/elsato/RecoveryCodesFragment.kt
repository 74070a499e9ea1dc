/*
 * Shows the recovery codes from the flow's stored details as a bulleted, grouped list and wires
 * the page's controls. Codes are rendered when the view is created and again each time the page is
 * selected. Confirmation is left to RecoveryCodesConfirmListener, and a close request is answered
 * with a message instead of leaving. Views come from a cache that onDestroyView empties, along
 * with removing the dialog listener.
 */
package elsato

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.appendText
import app.ui.setTextColorAlpha
import app.ui2.DialogListener
import app.ui2.BaseDialogFragment
import app.ui2.mainActivity
import elsato.ui.CheckboxRowClickListener
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.HashMap

class RecoveryCodesFragment : ElsaToBaseFragment(), DialogListener {

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * A view found by id is stored; ids with no view are looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        val viewCache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return viewCache[id] ?: view?.findViewById<View>(id)?.apply {
            viewCache[id] = this
        }
    }

    /**
     * Records the screen and shows the recovery codes message; nothing here closes the flow.
     */
    override fun onCloseRequested() {
        SupercellId.sharedServices.sessionCache.trackScreen("Recovery Codes")
        mainActivity?.showErrorMessage("enable_account_protection_recovery_codes", null)
    }

    override fun getTitleResId(): Int? {
        return 0
    }

    /**
     * Re-renders the codes whenever this page is shown.
     */
    override fun onPageSelected() {
        renderRecoveryCodes()
    }

    fun renderRecoveryCodes() {
        // Skipped when the fragment has no context, because the bullet colour uses requireContext,
        // which would throw.
        if (context != null) {
            (findCachedView(R.id.codes_label) as TextView?)?.let { codeText ->
                // Each code on its own line, with a grey bullet and split into groups of four characters
                val recoveryCodes = getElsaToDetails()?.recoveryCodes?.foldIndexed(
                    SpannableStringBuilder()
                ) { index, acc, code ->
                    if (index > 0) {
                        acc.append("\n")
                    }
                    acc.appendText(
                        "\u2022",
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.gray60)),
                        33
                    ).append("  ").append(code.chunked(4).joinToString(" "))
                }
                codeText.text = recoveryCodes
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_enable_account_protection_recovery_codes_page,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeDialogListener(this)
        clearViews()
    }

    override fun clearViews() {
        viewCache?.clear()
    }

    /**
     * Re-enables the buttons that RecoveryCodesConfirmListener disables, once any dialog is
     * dismissed.
     */
    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = true
        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainActivity?.addDialogListener(this)

        // Drawn here as well as in onPageSelected, so the codes show before the page is first
        // selected.
        renderRecoveryCodes()

        (findCachedView(R.id.copy_to_clipboard_button) as Button).setOnClickListener(
            RecoveryCodesClickListener(
                this,
                0
            )
        )

        (findCachedView(R.id.codesSavedCheckBoxRow) as LinearLayout).setOnClickListener(
            CheckboxRowClickListener(this, 1)
        )

        (findCachedView(R.id.codesSavedCheckBox) as Checkbox).onCheckedChangeListener = CheckboxOrLinkCallback(this, 0)

        (findCachedView(R.id.codesSavedInfoButton) as ImageButton).setOnClickListener(
            InfoOrMessagesClickListener(
                0,
                this
            )
        )

        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).setOnClickListener(
            DiscardOrEditProfileClickListener(
                0,
                this
            )
        )

        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setTextColorAlpha(
            !(findCachedView(R.id.codesSavedCheckBox) as Checkbox).checked
        )
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setOnClickListener(
            RecoveryCodesConfirmListener(
                this
            )
        )
    }
}
