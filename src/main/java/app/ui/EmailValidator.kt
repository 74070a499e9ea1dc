/*
 * Validates email addresses with one regular expression and applies a bidi wrap to addresses for
 * display. ValidationUtils and EmailUtils are forwarding names for the same two functions.
 */
package app.ui

import androidx.core.text.BidiFormatter
import java.util.regex.Pattern

/** Checks an entered email address and prepares one for display inside localized text. */
object EmailValidator {
    private val EMAIL = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
    )

    /** Whether [email] (already trimmed) has the form name@domain.tld. */
    @JvmStatic
    fun isValid(email: String?): Boolean = email != null && EMAIL.matcher(email).matches()

    /** [email] wrapped so it reads left to right also inside right-to-left text. */
    @JvmStatic
    fun formatEmail(email: String?): String = BidiFormatter.getInstance().unicodeWrap(email ?: "")
}

/** The names the registration screens use for [EmailValidator]. */
object ValidationUtils {
    /**
     * Null input returns false, as in EmailValidator.isValid.
     */
    @JvmStatic
    fun isValidEmail(email: String?): Boolean = EmailValidator.isValid(email)

    @JvmStatic
    fun formatEmail(email: String?): String = EmailValidator.formatEmail(email)
}

/** The names the login screens use for [EmailValidator]. */
object EmailUtils {
    /**
     * Same check as ValidationUtils.isValidEmail.
     */
    @JvmStatic
    fun isValidEmail(email: String?): Boolean = EmailValidator.isValid(email)

    /** The address as shown (highlighted by the caller). */
    @JvmStatic
    fun boldText(email: String?): String = EmailValidator.formatEmail(email)
}
