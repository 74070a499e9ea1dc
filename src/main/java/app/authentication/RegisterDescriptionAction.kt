/*
 * Callback with two behaviours chosen by type. Type 0 takes a description string and, once the
 * localized register-button label arrives, writes into a weakly held TextView the description
 * followed by a blue, clickable label and an arrow icon that opens registration. Any other type
 * treats owner as a portrait id, looks up the parsed portrait's name in a remotely configured list
 * and loads either the portraits image through AvatarDrawer or the unknown-user image. In both of
 * these cases it passes itself to the loader.
 */
package app.authentication

import androidx.core.content.res.ResourcesCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import app.icons.AppIcons
import app.ui.ThemePreset
import app.sound.SoundEffect
import app.ui.AvatarDrawer
import app.ui.RemoteConfigKey
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import login.PinEntryLambda
import java.lang.ref.WeakReference

class RegisterDescriptionAction(
        private val type: Int,
        private val owner: Any?,
        private val payload: Any?
) : (Any?) -> Unit {
    /** For the avatar types, [payload] is the callback that gets the drawn avatar's pixels. */
    @Suppress("UNCHECKED_CAST")
    val callback: (ByteArray?, Int, Int, Int) -> Unit
        get() = payload as (ByteArray?, Int, Int, Int) -> Unit

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val descriptionText = value as String
                SupercellId.sharedServices.localeManager
                        .observeString("start_register_btn") { startRegisterButton ->
                            val textView = (payload as WeakReference<TextView>).get() ?: return@observeString

                            val context = textView.context ?: return@observeString

                            // The layout is description, two spaces, label, two spaces. Example:
                            // description "Hi" and label "Sign up" give a 13-character text (2 + 2
                            // + 7 + 2).
                            var text = SpannableStringBuilder().append(descriptionText).append("  ")
                            // Non-breaking spaces keep a multi-word label from wrapping across
                            // lines.
                            val buttonText = startRegisterButton.replace(' ', '\u00A0')
                            text = text.append(buttonText).append("  ")
                            // The span starts at length - 2 - label length, which is the label's
                            // first character, and runs to the end. In the example, 13 - 2 - 7 =
                            // 4.
                            text.setSpan(
                                    ForegroundColorSpan(ResourcesCompat.getColor(textView.resources, R.color.text_blue, null)),
                                    text.length - 2 - buttonText.length,
                                    text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // The arrow drawable replaces only the last trailing space; setBounds
                            // is needed because ImageSpan draws the drawable at its bounds.
                            text.setSpan(
                                    ImageSpan(
                                            AppIcons.arrow(context).apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) },
                                            ImageSpan.ALIGN_BOTTOM
                                    ),
                                    text.length - 1,
                                    text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            text.setSpan(
                                    object : ClickableSpan() {
                                        // Not calling super keeps the blue color span and avoids
                                        // the default link color and underline.
                                        override fun updateDrawState(ds: TextPaint) {

                                        }

                                        override fun onClick(widget: View) {
                                            SupercellId.sharedServices
                                                    .socketManager
                                                    .play(SoundEffect.BUTTON_01)
                                            // For type 0, owner must be an AuthenticationFragment.
                                            val mainActivity = (owner as AuthenticationFragment).mainActivity ?: return

                                            mainActivity.navigateTo(MainActivity.createRegisterEntry(null))
                                        }
                                    },
                                    text.length - 2 - buttonText.length,
                                    text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            textView.text = text
                        }
            }
            else -> {
                // A null id, a null parse result or a name missing from the list all lead to the
                // unknown-user image.
                val portraitId = owner as String?
                val portrait = portraitId?.let {
                    ThemePreset.parse(it)
                }
                // indexOf yields -1 for an absent name, and ?: -1 covers a null name or a null
                // list.
                val portraitIndex = portrait?.name?.let { portraitName ->
                    SupercellId
                            .getRemoteConfigurationListOfStrings(RemoteConfigKey.NAMES)
                            ?.indexOf(portraitName)
                } ?: -1

                if (portrait != null && portraitIndex >= 0) {
                    SupercellId.sharedServices.localeManager
                            .loadImage(
                                    "portraits.png",
                                    AvatarDrawer(this, portraitIndex, portrait)
                            )
                } else {
                    SupercellId.sharedServices.localeManager
                            .loadImage("unknown_user.png", PinEntryLambda(this, 1))
                }
            }
        }
    }
}
