/*
 * On focus, scrolls the nickname scroll view so the focused field sits above the keyboard. On
 * focus loss, clears the nickname status in a posted call that runs after the current focus
 * change.
 */
package app.onboarding

import android.view.View
import app.ui2.findCachedView
import android.widget.ScrollView
import com.sellerex.id.R
import app.ui.scrollToViewAboveKeyboard

class NicknameFocusListener(@JvmField val fragment: NicknameFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            (fragment.findCachedView(R.id.nickname_scrollview) as ScrollView?)?.scrollToViewAboveKeyboard(view)
        } else view.post {
            fragment.setNicknameStatus(null)
        }
    }
}
