/*
 * Writes a "playing" status into a friend row when a system name arrives. The status is the icon
 * followed by the name, passed as the game replacement of a localized key. The row is written only
 * if the weakly held view holder still shows the same item.
 */
package app.profile

import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import app.ui.CenteredImageSpan
import com.android.billingclient.api.SpanAppender
import com.sellerex.id.R
import app.image.setTextKeyWithReplacements
class PlayingStatusAction(private val holder: GameIconLoadLambda,
                          private val icon: BitmapDrawable) : Function1<String, Unit> {

    override fun invoke(systemName: String) {

        val h = holder.viewRef.get()

        // Skips a holder that was collected or recycled to another friend, so a late callback
        // never writes into the wrong row.
        if (h != null && h.item == holder.item) {

            val textView = h.containerView.findViewById<TextView>(R.id.friendStatusLabel)

            val playingFromSystemText = SpannableStringBuilder().apply {
                // The image span covers a single space, so the text reads icon, space, system
                // name.
                SpanAppender.appendWithSpan(this, " ", CenteredImageSpan(icon), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                append(" ").append(systemName)
            }

            textView.setTextKeyWithReplacements(
                "account_friend_status_playing",
                arrayOf("game" to playingFromSystemText),
                null
            )
        }

    }
}
