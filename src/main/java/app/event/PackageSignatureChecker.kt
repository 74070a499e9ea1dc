/*
 * Checks whether an installed package is signed by a certificate whose SHA-256 digest, formatted
 * as colon separated hex, equals the expected string. From API 28 it reads the current APK
 * signers; earlier versions use the legacy signatures list. It returns true on the first match,
 * and any exception, such as a package that is not installed, gives false.
 */
package app.event

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest

internal object PackageSignatureChecker {
    @JvmField
    val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    fun isPackageSignatureValid(context: Context, packageName: String, expectedSignature: String): Boolean {
        return try {
            val packageManager = context.packageManager
            val signatures: Array<Signature> =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val packageInfo =
                        packageManager.getPackageInfo(
                            packageName,
                            PackageManager.GET_SIGNING_CERTIFICATES
                        )
                    packageInfo.signingInfo.apkContentsSigners
                } else {
                    @Suppress("DEPRECATION")
                    val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    @Suppress("DEPRECATION")
                    packageInfo.signatures
                }

            for (signature in signatures) {
                // A fresh digest is created for each signature, so no state carries over between
                // certificates.
                val md = MessageDigest.getInstance("SHA-256")

                val bytes = md.digest(signature.toByteArray())
                val installedSignature = bytes.toHexString()

                // The comparison is exact and case-sensitive, so expectedSignature must use upper
                // case hex pairs joined by colons, such as AB:01:...
                if (installedSignature == expectedSignature) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            e.toString()
            false
        }
    }

    // Formats the bytes as colon separated upper case hex pairs
    fun ByteArray.toHexString(): String {
        // Each byte takes three characters except the last, which has no colon, so 32 bytes give
        // 95 characters; an empty array gives a negative size, which throws.
        val hexChars = CharArray(size * 3 - 1)
        for (j in indices) {
            val v = this[j].toInt() and 0xFF
            val indexDouble = j * 3
            // Example: 0xAF is 175, which gives HEX_DIGITS[10] = 'A' and HEX_DIGITS[15] = 'F'.
            hexChars[indexDouble] = HEX_DIGITS[v / 16]
            hexChars[indexDouble + 1] = HEX_DIGITS[v % 16]
            if (j < size - 1) hexChars[indexDouble + 2] = ':'
        }
        return String(hexChars)
    }
}
