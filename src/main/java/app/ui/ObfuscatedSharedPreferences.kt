/*
 * Derives an AES key and an IV from one password with SHA-256 and builds three ciphers over a
 * private preferences file. One cipher is for entry names and an encrypt/decrypt pair is for
 * values. Everything is fixed at construction, so stored entries read back only under the same
 * password.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The fallback store of EncryptedPrefs when the platform's encrypted preferences can't be used:
 * plain SharedPreferences of the same name whose keys and values are AES-encrypted with a key
 * derived from [password]. Keys are encrypted deterministically (ECB), so the same key always
 * finds the same entry; values use CBC.
 */
class ObfuscatedSharedPreferences(
    context: Context,
    preferenceName: String,
    password: String
) {
    val preferences: SharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    /** Keys are stored encrypted as well. */
    val encryptKeys: Boolean = true

    /**
     * SHA-256 gives 32 bytes, so the key is AES-256. The "key:" and "iv:" prefixes make the two
     * digests of one password differ.
     */
    private val secretKey = SecretKeySpec(sha256("key:$password"), "AES")
    /**
     * copyOf(16) keeps the first 16 of the 32 digest bytes, which is the AES block size a CBC IV
     * must have.
     */
    private val ivSpec = IvParameterSpec(sha256("iv:$password").copyOf(16))

    val keyCipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply {
        init(Cipher.ENCRYPT_MODE, secretKey)
    }

    val encryptCipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
    }

    /**
     * Uses the same key and IV as encryptCipher, which is what lets it reverse that cipher's
     * output.
     */
    val decryptCipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
    }

    private fun sha256(text: String): ByteArray =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
}

/** The name EncryptedPrefs uses for its fallback store. */
typealias SecureCrypto = ObfuscatedSharedPreferences

/** A failure to encrypt or decrypt a key or value of EncryptedPrefs. */
class SecurePrefsException(cause: Throwable) : RuntimeException(cause)
