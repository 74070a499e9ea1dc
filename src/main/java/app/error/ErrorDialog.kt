/*
 * Shows at most one error popup at a time. show closes any other popup held in current before
 * taking its place, and dismiss clears current only while it still points at this one.
 */
package app.error

import android.app.Activity
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import app.image.setTextKey
import app.image.setTextKeyWithReplacements
import app.ui2.BaseDialog
import com.sellerex.id.R
import com.sellerex.id.util.NormalizedError
import java.lang.ref.WeakReference

/**
 * An error popup shown over the game (SupercellId.showErrorPopup), with the error's title, text
 * and button keys; the button closes it. The last one shown is [current], so that closing all
 * windows closes it too.
 */
class ErrorDialog(activity: Activity, val error: NormalizedError) : BaseDialog(activity, R.style.SupercellIdTheme) {

    companion object {
        /**
         * A weak reference, so this field does not keep alive a popup whose activity is gone.
         */
        var current: WeakReference<ErrorDialog>? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_error_dialog)

        findViewById<TextView>(R.id.errorTitleTextView).setTextKey(error.titleKey)
        // The single replacement fills both the message and the button text. Without it, both keys
        // are shown plainly.
        val replacement = error.textReplacement
        if (replacement != null) {
            findViewById<TextView>(R.id.errorTextTextView).setTextKeyWithReplacements(error.textKey, arrayOf(replacement))
        } else {
            findViewById<TextView>(R.id.errorTextTextView).setTextKey(error.textKey)
        }
        val button = findViewById<TextView>(R.id.errorOkButton)
        if (replacement != null) button.setTextKeyWithReplacements(error.buttonKey, arrayOf(replacement)) else button.setTextKey(error.buttonKey)
        button.setOnClickListener {
            // Disabled first, so a second tap before the popup closes does nothing.
            it.isEnabled = false
            dismiss()
        }
    }

    override fun show() {
        // The previous popup's own dismiss sets current to null, and the next line then overwrites
        // it.
        current?.get()?.takeIf { it !== this }?.dismiss()
        current = WeakReference(this)
        super.show()
    }

    override fun dismiss() {
        // A later popup may already hold current, and this check leaves its reference alone.
        if (current?.get() === this) current = null
        super.dismiss()
    }
}
