/*
 * Reads and writes string preferences in one of two ways: directly through a plain
 * SharedPreferences, or, when that is null, through an encrypted store. In the encrypted store,
 * keys are encrypted when the store says so, and values are always encrypted; both are Base64
 * encoded. Both backends are created lazily, and every call checks the plain preferences first, so
 * the encrypted store is only built when they are null. A missing or undecryptable value reads as
 * an empty string.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.event.ConfigLambda
import app.event.TokenPrefsLambda

class EncryptedPrefs(
    val context: Context,
    val preferenceName: String
) {

    private val plainPrefs: Lazy<SharedPreferences?> = lazy { TokenPrefsLambda(this, 1)() as SharedPreferences? }
    private val secureCrypto: Lazy<SecureCrypto> = lazy { ConfigLambda(this, 2)() as SecureCrypto }


    fun getString(key: String): String {

        var result: String? = null

        if (plainPrefs.value != null) {
            result = plainPrefs.value?.getString(key, null)
        } else
        {
            // Without plain preferences, keys and values go through the encrypted store
            val crypto = secureCrypto.value

            var encryptedKey = key
            // getString and putString encode the key in the same way, so both reach the same
            // stored entry.
            if (crypto.encryptKeys) {
                // Any failure while encoding or encrypting the key is rethrown as
                // SecurePrefsException.
                val keyBytes = try {
                    val bytes = key.toByteArray(Charsets.UTF_8)
                    try {
                        crypto.keyCipher.doFinal(bytes)
                    } catch (err: Exception) {
                        throw SecurePrefsException(err)
                    }
                } catch (err: Exception) {
                    throw SecurePrefsException(err)
                }
                encryptedKey = Base64.encodeToString(keyBytes, Base64.NO_WRAP)
            }

            // An absent key skips decryption, leaving result null so the method returns an empty
            // string.
            if (crypto.preferences.contains(encryptedKey)) {
                val encrypted = crypto.preferences.getString(encryptedKey, "")
                // A Base64 or cipher failure gives an empty string here instead of an exception.
                result = try {
                    String(crypto.decryptCipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), Charsets.UTF_8)
                } catch (err: Exception) {
                    ""
                }

                // An empty result, whether from an empty stored plaintext or from a failed
                // decryption, removes the entry, so later reads find no key and skip decryption.
                if (result!!.isEmpty()) {
                    crypto.preferences.edit()
                        .remove(encryptedKey)
                        .apply()
                }
            }
        }

        // Callers cannot tell a missing key from a stored empty value.
        return result ?: ""
    }

    fun putString(key: String, value: String?) {
        // For plain preferences, SharedPreferences treats putString with a null value as removing
        // the key.
        if (plainPrefs.value != null) {
            plainPrefs.value?.edit()
                ?.putString(key, value)
                ?.apply()
        } else {
            val crypto = secureCrypto.value

            var encryptedKey = key
            if (crypto.encryptKeys) {
                val keyBytes = try {
                    val bytes = key.toByteArray(Charsets.UTF_8)
                    try {
                        crypto.keyCipher.doFinal(bytes)
                    } catch (err: Exception) {
                        throw SecurePrefsException(err)
                    }
                } catch (err: Exception) {
                    throw SecurePrefsException(err)
                }
                encryptedKey = Base64.encodeToString(keyBytes, Base64.NO_WRAP)
            }

            // Null and empty values are never encrypted; instead they remove any existing entry,
            // which getString then reads back as an empty string.
            if (value != null && value.isNotEmpty()) {
                val valueBytes = try {
                    val bytes = value.toByteArray(Charsets.UTF_8)
                    try {
                        crypto.encryptCipher.doFinal(bytes)
                    } catch (err: Exception) {
                        throw SecurePrefsException(err)
                    }
                } catch (err: Exception) {
                    throw SecurePrefsException(err)
                }
                val encrypted = Base64.encodeToString(valueBytes, Base64.NO_WRAP)
                // apply() commits in the background, so a failure to persist is not reported to
                // the caller.
                crypto.preferences.edit()
                    .putString(encryptedKey, encrypted)
                    .apply()
            } else if (crypto.preferences.contains(encryptedKey)) {
                crypto.preferences.edit()
                    .remove(encryptedKey)
                    .apply()
            }
        }
    }

    /** The spellings ScidItemStore uses for [getString] and [putString]. */
    operator fun get(key: String): String = getString(key)

    operator fun set(key: String, value: String?) = putString(key, value)
}
