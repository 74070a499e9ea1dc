/*
 * Branch 0 returns the pid claim from the game account token payload when it is a string. Any
 * other branch tries to open encrypted preferences for target and returns null when that is not
 * possible. A failure is recorded in the plain preferences file of the same name, so one failed
 * attempt disables all later ones.
 */
package app.event

import android.content.Context
import android.os.Build
import android.util.Base64
import app.ui.EncryptedPrefs
import com.sellerex.id.IdConfiguration
import org.json.JSONObject

class TokenPrefsLambda(private val target: Any?, private val branch: Int) : () -> Any? {

   override fun invoke(): Any? {
        when (branch) {
            0 -> {
                val jwtToken = (target as IdConfiguration).gameAccountToken
                // Payload part of the token, decoded as JSON
                val payload = try {
                    // A token without a second part, or with invalid Base64 or JSON, gives null.
                    jwtToken.split('.').getOrNull(1)
                        ?.let { Base64.decode(it, Base64.URL_SAFE) }
                        ?.let { JSONObject(String(it)) }
                } catch (e: Exception) {
                    null
                }
                // A pid that is a number or JSON null gives null, not its text.
                return payload?.opt("pid")?.takeIf { it != JSONObject.NULL }?.takeIf { it is String }
            }
            else -> {
                 // Below API 23 this branch returns null without touching any preferences.
                 val ret = if (Build.VERSION.SDK_INT >= 23) {
                    val context = (target as EncryptedPrefs).context

                    // Encrypted preferences are not tried again once creating them has failed
                    val hasFailedBefore = context.getSharedPreferences(target.preferenceName, Context.MODE_PRIVATE)
                        .getBoolean("FAILED_TO_CREATE_ENCRYPTED_SHARED_PREFS", false)

                    if (hasFailedBefore) {
                        null
                    } else {
                        try {
                            // Builds an AES256-GCM master key, then encrypts preference keys with
                            // AES256-SIV and values with AES256-GCM.
                            androidx.security.crypto.EncryptedSharedPreferences.create(
                                target.context,
                                target.preferenceName,
                                androidx.security.crypto.MasterKey.Builder(target.context).setKeyScheme(androidx.security.crypto.MasterKey.KeyScheme.AES256_GCM).build(),
                                androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                            )
                        } catch (e: Exception) {
                            // The failure flag is written with apply(), so the write completes
                            // asynchronously while null is returned at once.
                            target.context
                                .getSharedPreferences(target.preferenceName, Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("FAILED_TO_CREATE_ENCRYPTED_SHARED_PREFS", true)
                                .apply()
                            null
                        }
                    }
                } else {
                    null
                }

                return ret
            }
        }
   }

}
