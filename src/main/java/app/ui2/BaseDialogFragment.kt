/*
 * Base for the popup dialogs. It gives each dialog the popup theme and a Dialog whose back key
 * leads to an animated dismissal. The content fades in over 300 ms once the activity exists, and
 * fades out over dismissDuration (150 ms unless overridden) before the dialog closes. Subclasses
 * can hook clearViewCache for view teardown, and onDismissCallback lets a caller hear each
 * dismissal.
 */
package app.ui2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.anim.Interpolators
import com.sellerex.id.R

abstract class BaseDialogFragment : DialogFragment() {
    var onDismissCallback: ((BaseDialogFragment) -> Unit)? = null

    val showDuration = 300L

    val hideDuration = 150L

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogWrapper(this, requireActivity(), theme)
    }

    /**
     * With a view, the content fades to alpha 0 and DismissAnimatorListener takes over when the
     * fade ends. With no view, DismissDialogAction runs at once so the dialog still closes.
     */
    open fun dismissWithAnimation() {
        val view = this.view
        if (view != null) {
            view.animate().setDuration(dismissDuration).setInterpolator(Interpolators.easeOut).alpha(0f)
                .setListener(DismissAnimatorListener(this)).start()
        } else {
            DismissDialogAction(this).invoke()
        }
    }

    /** The names the dialogs' buttons close them by: [dismissWithAnimation]. */
    fun dismissDialog() = dismissWithAnimation()

    fun close() = dismissWithAnimation()

    open val dismissDuration: Long
        get() = hideDuration

    @Suppress("DEPRECATION")
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }
                val activity = activity
                // In a fullscreen activity, the dialog window also goes fullscreen and becomes not
                // touch-modal, so touches outside the dialog's window go to the windows behind it.
                if (activity != null && activity.isFullscreen()) {
                    window.addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN or
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    )
                }
            }
        }
        val view = this.view
        if (view != null) {
            // Setting alpha to 0 first keeps the content hidden until the fade to 1 over
            // showDuration brings it in.
            view.alpha = 0f
            view.animate().setDuration(showDuration).setInterpolator(Interpolators.easeOut).alpha(1f).start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only has an effect before the dialog is created, so a subclass that wants
        // another theme calls setDialogTheme after this super call.
        setStyle(STYLE_NORMAL, R.style.SupercellIdPopupDialogTheme)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's dismiss handling, once for each onDismiss.
        onDismissCallback?.invoke(this)
    }

    /** Gives the dialog [theme] instead of the popup theme (call from onCreate). */
    fun setDialogTheme(theme: Int) = setStyle(STYLE_NORMAL, theme)

    open fun clearViewCache() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
