/*
 * Extension helpers that forward to EmailValidator, the button's setTextColorAlpha,
 * AsyncUtils.subscribeUi and SpannableStringBuilder.append, adding no behaviour of their own. In
 * subscribeFor both handlers default to null, so either one can be left out.
 */
package app.ui

import com.sellerex.id.view.WidthAdjustingMultilineButton

// Other spellings of existing helpers, as the email-change and account-protection pages import them.

/** The address as shown: EmailValidator.formatEmail, so it reads left to right in any text. */
fun String.formatForDisplay(): String = EmailValidator.formatEmail(this)

/**
 * Same as formatForDisplay: both apply the bidi wrap to the address, and both take a non-null
 * receiver.
 */
fun String.toDisplayText(): String = EmailValidator.formatEmail(this)

/** Dims the button's text while [dimmed] (setTextColorAlpha); the button stays clickable. */
fun WidthAdjustingMultilineButton.setDimmed(dimmed: Boolean) = setTextColorAlpha(dimmed)

/** AsyncUtils.subscribeUi under the name the phone page uses. */
fun <T : Any, V> kotlinx.coroutines.Deferred<V>.subscribeFor(
        target: T,
        onSuccessWithTarget: ((T, V) -> Unit)? = null,
        onError: ((T, Exception) -> Unit)? = null
) = AsyncUtils.subscribeUi(this, target, onSuccessWithTarget, onError)

/** SpannableStringBuilder.append(text, what, flags) under the name the recovery-codes page uses. */
fun android.text.SpannableStringBuilder.appendText(text: CharSequence, what: Any, flags: Int): android.text.SpannableStringBuilder =
        append(text, what, flags)
