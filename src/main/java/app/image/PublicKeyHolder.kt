/*
 * Wraps a Base64-encoded public key and a production flag, and decodes the key on first use.
 */
package app.image

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec

@Suppress("EqualsOrHashCode")
data class PublicKeyHolder(val publicKeyString: String?, val productionScid: Boolean) {

    val publicKey by lazy {
        // Expects an X.509 SubjectPublicKeyInfo for an EC key; any decode or key-spec failure
        // leaves the value null rather than throwing.
        try {
            val spec = X509EncodedKeySpec(Base64.decode(publicKeyString, Base64.DEFAULT))
            KeyFactory.getInstance("EC").generatePublic(spec)
        } catch (e: Exception) {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is PublicKeyHolder && this.publicKeyString == other.publicKeyString && this.productionScid == other.productionScid)
    }
}
