/*
 * Function object whose kind picks one of two tasks, with owner and drawable cast to kind-specific
 * types on each call. Kind 0 slides a content view in horizontally for a ScrollToolbarFragment.
 * Any other kind turns a text value into a black heading, adds an optional inline icon, and shows
 * both through a HeadingTextTarget's TextView by its key and extras.
 */
package app.ui2

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.anim.Interpolators
import app.ui2.HeadingTextTarget as IconLoadCallback
import app.notifications.ReplacementTextAppender
import app.ui.CenteredImageSpan
import com.sellerex.id.R
import kotlin.math.roundToInt
import app.image.setTextKeyWithOptions
class FlowAnimationAction(
    private val kind: Int,
    private val owner: Any,
    private val drawable: Any?
) : (Any) -> Unit {
    /** The owner the action was made for (the replacement appender reads its values). */
    val target: Any
        get() = owner

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                // Kind 0 expects owner to be the view and drawable the ScrollToolbarFragment, and
                // ignores value; nothing runs unless the fragment says to animate.
                val content = owner as View
                val dialog = drawable as ScrollToolbarFragment
                if (dialog.shouldAnimate()) {
                    // Despite its name, this is the content view's own width, negated in RTL so
                    // the slide comes from the other side. A 1080-pixel LTR view gives 1080 and a
                    // start offset of -540; in RTL the start is +540.
                    val screenWidth = (if (ViewCompat.getLayoutDirection(content) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        -1.0f
                    } else {
                        1.0f
                    }) * content.width
                    // The offset is preset only when the view rests at 0, so a view that is
                    // already displaced starts from where it is instead of jumping.
                    if (content.translationX == 0.0f) {
                        content.translationX = -0.5f * screenWidth
                    }
                    content.alpha = 1.0f
                    // Animates back to translationX 0 over 350 ms with no delay; the listener is
                    // set to null so none left on this view's animator from an earlier run fires.
                    val tempOut =
                        content.animate().setStartDelay(0).setDuration(350).setInterpolator(
                            Interpolators.easeInOut
                        ).translationX(0.0f).setListener(null)
                    // applyLollipopProperties is called only on API level 21 and above.
                    if (Build.VERSION.SDK_INT >= 21) {
                        tempOut.applyLollipopProperties()
                    }
                    tempOut.start()
                }
            }
            else -> {
                // Other kinds expect value to be the heading text and owner the HeadingTextTarget;
                // if its view reference no longer yields a TextView, the call returns with nothing
                // changed.
                val text = value as String
                val cb = owner as IconLoadCallback
                val tv = cb.viewRef.get() as TextView? ?: return
                // Expressions in the text are replaced by what ReplacementTextAppender appends for
                // this action, and the result is stored under heading, spanned in black from the
                // view's context.
                val replacedText = text.replaceExpressions(
                    ReplacementTextAppender(
                        this
                    )
                )
                cb.extras["heading"] = SpannableStringBuilder().apply {
                    com.android.billingclient.api.SpanAppender.appendWithSpans(
                        this,
                        replacedText, *arrayOf(
                            Pair(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(tv.context, R.color.black)
                                ),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        )
                    )
                }
                // The icon is sized and added only when a drawable was given; with null, any
                // earlier avatars value in extras stays as it was.
                val iconDrawable = drawable as Drawable?
                if (iconDrawable != null) {
                    // Height is 18 scaled by DisplayDensity.scale and rounded, and width keeps the drawable's
                    // aspect ratio in integer maths. If DisplayDensity.scale is 2, height is 36 and a 64×32
                    // drawable gets width 72.
                    val px = (18 * com.android.billingclient.api.DisplayDensity.scale).roundToInt()
                    val py = iconDrawable.intrinsicWidth * px / iconDrawable.intrinsicHeight
                    iconDrawable.bounds = Rect(0, 0, py, px)
                    // A single space carries the centered image span, so the icon takes the place
                    // of one character of text.
                    cb.extras["avatars"] = SpannableStringBuilder().apply {
                        com.android.billingclient.api.SpanAppender.appendWithSpans(
                            this,
                            " ", *arrayOf(
                                Pair(
                                    CenteredImageSpan(
                                        iconDrawable
                                    ),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            )
                        )
                    }
                }

                // Applies the key with the collected extras, which now hold heading and, when an
                // icon was given, avatars.
                tv.setTextKeyWithOptions(
                    keyWithOptions = cb.keyWithOptions,
                    extras = cb.extras
                )
            }
        }
    }
}

/** Replaces the [name] expressions of the text by what [appender] appends for each name. */
private fun CharSequence.replaceExpressions(appender: (String, SpannableStringBuilder) -> Unit): SpannableStringBuilder =
    app.image.replaceExpressions(this, appender)

/** Shows [keyWithOptions] with the given option values. */
private fun TextView.setTextKeyWithOptions(keyWithOptions: String, extras: Map<String, CharSequence>) =
    setTextKeyWithOptions(keyWithOptions, extras, null, null)
