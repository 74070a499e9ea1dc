/*
 * Checks PackageSignatureChecker against packages registered with Robolectric's package manager.
 * install registers a package whose SigningInfo holds one certificate. whitelisted computes that
 * certificate's SHA-256 fingerprint with the checker's own toHexString. isPackageSignatureValid
 * must then accept only an exact fingerprint match for an installed package.
 */
package app.event

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Accounts are shared only with sibling apps whose signing certificate is on the whitelist. */
@RunWith(RobolectricTestRunner::class)
class PackageSignatureCheckerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val certificate = Signature(byteArrayOf(1, 2, 3, 4))

    private fun install(packageName: String) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            // Built through reflection, then filled with the certificate by its shadow.
            signingInfo = ReflectionHelpers.callConstructor(SigningInfo::class.java)
            shadowOf(signingInfo).setSignatures(arrayOf(certificate))
        }
        shadowOf(context.packageManager).installPackage(info)
    }

    /**
     * with(PackageSignatureChecker) brings its toHexString extension into scope.
     */
    private val whitelisted: String
        get() = with(PackageSignatureChecker) { MessageDigest.getInstance("SHA-256").digest(certificate.toByteArray()).toHexString() }

    @Test
    fun onlyTheWhitelistedCertificatePasses() {
        install("com.example.sibling")

        assertTrue(PackageSignatureChecker.isPackageSignatureValid(context, "com.example.sibling", whitelisted))
        // The lowercase form fails, so the fingerprint comparison is case-sensitive.
        assertFalse(PackageSignatureChecker.isPackageSignatureValid(context, "com.example.sibling", whitelisted.lowercase()))
        // A package that is not installed fails even when given the matching fingerprint.
        assertFalse(PackageSignatureChecker.isPackageSignatureValid(context, "com.example.missing", whitelisted))
    }

    @Test
    fun fingerprintIsColonSeparatedUpperCaseHex() {
        // Bytes are read unsigned: -96 becomes A0 and -1 becomes FF, and 15 keeps a leading zero
        // as 0F.
        assertEquals("00:0F:A0:FF", with(PackageSignatureChecker) { byteArrayOf(0, 15, -96, -1).toHexString() })
    }
}
