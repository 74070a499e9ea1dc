/*
 * Runs one delayed action picked by type: type 0 ticks the email page's remember checkbox, and any
 * other type calls the target as a function.
 */
package login

import kotlinx.android.synthetic.main.fragment_login_enter_email_page.*

class DelayedRememberCheck(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when(type)
        {
            0 -> {
                val b = (target as LoginEnterEmailFragment).rememberCheckBox

                // The view can be gone by the time this runs, so a missing checkbox is skipped.
                if (b != null) {
                    if (!b.isChecked) {
                        b.setCheckedInternal(true, animate = true, notifyListener = false)
                    }
                }
            }
            else -> (target as () -> Any)()
        }
    }
}
