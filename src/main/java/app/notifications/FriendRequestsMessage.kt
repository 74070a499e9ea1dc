/*
 * Given the stacked portrait drawable, builds the message's replacement values and starts
 * observing the localized heading text, pairing it with a FlowAnimationAction that carries a
 * HeadingTextTarget and the portraits.
 */
package app.notifications

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import app.ui2.FlowAnimationAction
import app.ui2.HeadingTextTarget
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

/**
 * Fills the pending friend requests message once the requesters' portraits are stacked into one
 * drawable: the heading text (with its parameters, e.g. the count) and the portraits become the
 * "heading" and "avatars" values of [messageKey], next to the requesters' names.
 */
class FriendRequestsMessage(
        private val headingKey: String,
        private val viewRef: WeakReference<View>,
        private val headingParameters: Map<String, String>,
        private val messageParameters: Map<String, CharSequence>,
        private val messageKey: String
) : (BitmapDrawable) -> Unit {
    override fun invoke(portraits: BitmapDrawable) {
        // The view is held weakly; once it is gone, or if it is not a TextView, nothing happens.
        val textView = viewRef.get() as? TextView ?: return
        val values = LinkedHashMap<String, CharSequence>()
        values.putAll(messageParameters)
        // Heading parameters are put last, so on a shared key they override the message's: "count"
        // in both maps takes the heading's value.
        values.putAll(headingParameters)
        val target = HeadingTextTarget(WeakReference(textView), messageKey, values)
        SupercellId.sharedServices.localeManager.observeString(headingKey, FlowAnimationAction(1, target, portraits))
    }
}
