/*
 * Runs after the email PIN check and the recovery codes both succeed. It stores the email token,
 * the codes and the codes token into the page's details, clears the clipboard, and then moves the
 * flow to the next page.
 */
package elsato

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build

object ClearStateAction : Function2<EnterEmailPinPage, Pair<String, Pair<List<String>, String>>, Unit> {

    override fun invoke(p1: EnterEmailPinPage, p2: Pair<String, Pair<List<String>, String>>) {
        val details = p1.getElsaToDetails()
        // If the page has no details, copy yields null, and null is stored back.
        val updatedDetails = details?.copy(emailAuthenticationToken = p2.first, recoveryCodes = p2.second.first, recoveryCodesToken = p2.second.second)
        p1.setElsaToDetails(updatedDetails)

        // clear clipboard
        val context = p1.context
        if (context != null) {
            try {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

                // From API 28 the clip can be cleared outright. Older versions can only overwrite
                // it, here with an empty plain-text clip. Any failure is swallowed so the flow
                // still advances.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    clipboard?.clearPrimaryClip()
                } else {
                    clipboard?.setPrimaryClip(ClipData.newPlainText("", ""))
                }
            } catch (e: Exception) {
                // Ignore
            }
        }

        p1.getProtectionFragment()?.showNextPage()
    }
}
