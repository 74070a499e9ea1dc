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
                    jwtToken.split('.').getOrNull(1)
                        ?.let { Base64.decode(it, Base64.URL_SAFE) }
                        ?.let { JSONObject(String(it)) }
                } catch (e: Exception) {
                    null
                }
                return payload?.opt("pid")?.takeIf { it != JSONObject.NULL }?.takeIf { it is String }
            }
            else -> {
                 val ret = if (Build.VERSION.SDK_INT >= 23) {
                    val context = (target as EncryptedPrefs).context

                    // Encrypted preferences are not tried again once creating them has failed
                    val hasFailedBefore = context.getSharedPreferences(target.preferenceName, Context.MODE_PRIVATE)
                        .getBoolean("FAILED_TO_CREATE_ENCRYPTED_SHARED_PREFS", false)

                    if (hasFailedBefore) {
                        null
                    } else {
                        try {
                            s0.e_2.a(
                                target.context,
                                target.preferenceName,
                                s0.f_2(target.context).apply { this.b() }.a(),
                                s0.c_2.AES256_SIV,
                                s0.d_2.AES256_GCM
                            )
                        } catch (e: Exception) {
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
