/*
 * Factory function that builds a new EncryptedPrefs for each context and preference name it
 * receives.
 */
package app.ui

import android.content.Context

internal class EncryptedPrefsFactory : (Context, String) -> EncryptedPrefs {
    override fun invoke(context: Context, preferenceName: String): EncryptedPrefs {
        return EncryptedPrefs(context, preferenceName)
    }
}
