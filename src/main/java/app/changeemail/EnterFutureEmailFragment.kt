/*
 * Collects the new email address for an email change. updateValidation trims the field into
 * enteredEmail, validates it, shows or hides the check icon (popping it in when it first appears)
 * and sets the positive button's text alpha; it runs once after the field is filled with the
 * stored future address. submitEmail relies on those two fields rather than reading the view
 * again. While its view exists, the fragment listens for dismissed dialogs and re-enables both
 * buttons when one closes.
 */
package app.changeemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import app.anim.Interpolators
import app.ui.EmailValidator
import app.ui.launchWithCallbacks
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.DialogListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.HashMap

class EnterFutureEmailFragment : AccountFragmentBase(), DialogListener {

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Holds the trimmed text as of the last updateValidation, and stays empty until that has run
     * with a view.
     */
    private var enteredEmail: String = ""
    /**
     * The EmailValidator result for enteredEmail, kept in step with it by updateValidation.
     */
    private var emailValid: Boolean = false

    private val stepId = 1

    override fun initServices() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun getTitleResId(): Int? {
        return stepId
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    fun updateValidation() {
        // Without a view there is nothing to read, and both fields keep their previous values.
        if (findCachedView(R.id.emailEditText) == null) {
            return
        }

        enteredEmail = (findCachedView(R.id.emailEditText) as EditText).text.toString().trim()
        emailValid = EmailValidator.isValid(enteredEmail)

        val validImageView = findCachedView(R.id.validImageView) as ImageView
        // The pop-in runs only on the change from hidden to valid: scale is reset to 0 and
        // animated to 1 over 300 ms with an overshoot, and typing more valid text while the icon
        // is shown does not restart it.
        if (validImageView.visibility == View.GONE && emailValid) {
            (findCachedView(R.id.validImageView) as ImageView).scaleX = 0.0f
            (findCachedView(R.id.validImageView) as ImageView).scaleY = 0.0f
            (findCachedView(R.id.validImageView) as ImageView).animate().scaleX(1.0f).scaleY(1.0f)
                    .setDuration(300).setInterpolator(Interpolators.overshoot).start()
        }

        (findCachedView(R.id.validImageView) as ImageView).visibility =
                if (emailValid) View.VISIBLE else View.GONE

        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setTextColorAlpha(!emailValid)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_email_enter_future_email_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.addDialogListener(this)

        (findCachedView(R.id.emailEditText) as EditText).setText(changeEmailDetails?.futureEmail)
        // Validation runs right after the prefill, so a stored valid address shows the icon and
        // button state at once; a null future address leaves the field empty.
        updateValidation()
        (findCachedView(R.id.emailEditText) as EditText).addTextChangedListener(EmailTextWatcher(this))
        (findCachedView(R.id.emailEditText) as EditText).onFocusChangeListener = FocusScrollListener(this)

        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).setOnClickListener(EmailChangeClickListener(this, 0))
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).setOnClickListener(PendingChangeClickListener(this, 0))
    }

    override fun onDialogDismissed(dialog: BaseDialogFragment) {
        (findCachedView(R.id.positive_button) as WidthAdjustingMultilineButton).isEnabled = true
        (findCachedView(R.id.negative_button) as WidthAdjustingMultilineButton).isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeDialogListener(this)

        onContentReset()
    }

    override fun onContentReset() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    companion object {

        const val INITIAL_INDEX = 0

        @JvmStatic
        fun submitEmail(self: EnterFutureEmailFragment) {
            // Order matters: blank input, including whitespace only since the text is trimmed,
            // gets missing_required_data before the validity check could report
            // invalid_email_address.
            if (self.enteredEmail.isEmpty()) {
                self.mainActivity?.showErrorMessage("missing_required_data", null)
            } else if (!self.emailValid) {
                self.mainActivity?.showErrorMessage("invalid_email_address", null)
            } else {
                self.enteredEmail.let { email ->
                    val requestEmailLoginTask =
                        SupercellId.sharedServices.scidApi.request(email, "account/identifier.link", null)
                    // Runs the request with this fragment as owner; success goes to a
                    // FriendsAddFunction built with the same trimmed address.
                    requestEmailLoginTask.launchWithCallbacks(
                            self,
                            FriendsAddFunction(email, 0),
                            ResultHandler.ERROR_HANDLER)
                }
            }
        }
    }
}
