/*
 * Puts a fetched nickname into the edit text only while the fragment's nickname is still empty, so
 * existing text is kept, then re-reads it.
 */
package app.onboarding

import android.widget.EditText
import app.ui2.findCachedView
import com.sellerex.id.R

object NicknameUpdater : (NicknameFragment, String) -> Unit {
    override fun invoke(self: NicknameFragment, nickname: String) {
        if (self.nickname.isNotEmpty()) return
        (self.findCachedView(R.id.nickname_edit_text) as EditText).setText(nickname)
        self.readNickname()
    }
}
