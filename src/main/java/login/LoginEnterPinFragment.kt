/*
 * Runs the login page where the user enters the PIN for the shown email address. Views come from a
 * cache that onDestroyView empties through onContentReset, and the dialog listener is added in
 * onViewCreated and removed in onDestroyView. submitPin checks that the PIN is full, sends the
 * email, PIN and remember flag to validateLogin, and hands a success to SubmitPinLambda.
 */
package login

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import elsato.ErrorHandler
import app.authentication.ButtonClickListener
import app.ingame.friends.IngameClickHandler
import app.notifications.SwitchedFunctionReference
import app.ui.setTextColorAlpha
import app.ui.subscribeUi
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.PinEntryView
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setTextKeyWithReplacements
class LoginEnterPinFragment : LoginBaseFragment(), DialogListener {
    override fun trackScreen() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    private val pinEditText get() = findCachedView(R.id.pinEditText) as PinEntryView
    private val okButton get() = findCachedView(R.id.okButton) as WidthAdjustingMultilineButton
    private val cancelButton get() = findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton

    /**
     * Refreshes the subtitle and empties the PIN; the nullable cast skips the clearing when no
     * view exists yet.
     */
    override fun onPageSelected() {
        showEmailSubtitle()
        (findCachedView(R.id.pinEditText) as PinEntryView?)?.pin = ""
    }

    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Returns null before the view exists; a null lookup is stored but still counts as a miss, so
     * it is retried on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var view = viewCache!![id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    private fun showEmailSubtitle() {
        val email = email ?: return
        (findCachedView(R.id.subtitleTextView) as TextView?)?.let { subtitle ->
            val builder = SpannableStringBuilder()
            SpanAppender.appendWithSpan(builder, email.bold(), ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_green)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The colored email replaces the "email address" placeholder in the text for the
            // log_in_pin_description key.
            subtitle.setTextKeyWithReplacements("log_in_pin_description", arrayOf("email address" to builder), null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_enter_pin_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeDialogListener(this)
        onContentReset()
    }

    /**
     * Re-enables both buttons whenever any dialog reported to this listener is dismissed.
     */
    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        okButton.isEnabled = true
        cancelButton.isEnabled = true
    }

    fun submitPin()
    {
        val fragment = this
        val email = fragment.email
        val pin = fragment.pinEditText.text.toString()
        // An incomplete PIN only shows the invalid_pin error, and no request is sent.
        if (!fragment.pinEditText.isFull)
        {
            fragment.mainActivity?.showErrorMessage("invalid_pin", null)
        }
        else
        {
            // On success, SubmitPinLambda receives the PIN read above; errors go through the
            // LOGIN_PIN_PAGE handler.
            SupercellId.sharedServices.authApi.validateLogin(email, pin, fragment.isRememberEnabled)
                .subscribeUi(fragment, SubmitPinLambda(pin), ErrorHandler.LOGIN_PIN_PAGE)
        }
    }

    /**
     * Posts the action for the PIN view so that it runs later on the UI thread rather than during
     * onStart.
     */
    override fun onStart() {
        super.onStart()
        (findCachedView(R.id.pinEditText) as PinEntryView?)?.let { view ->
            view.post(PostInvokeRunnable(SwitchedFunctionReference(view, 1)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.addDialogListener(this)
        showEmailSubtitle()
        cancelButton.setOnClickListener(ButtonClickListener(2, this))
        okButton.setOnClickListener(IngameClickHandler(1, this))
        // Sets the OK button's initial text alpha from whether the PIN is full; PinEntryLambda
        // repeats this on each change.
        okButton.setTextColorAlpha(!pinEditText.isFull)
        pinEditText.setOnPinChangedListener(PinEntryLambda(this, 0))
    }

    override fun onContentReset() {
        viewCache?.clear()
    }
}
