/*
 * Serves two callbacks chosen by kind. Kind 0 logs the send-request dialog click and has the
 * FriendProfileFragment target send a friend request, ignoring arg. Any other kind passes arg as a
 * ByteArray to target, called as a function, and drops its result.
 */
package app.publicprofile

import androidx.appcompat.widget.ScreenAnalytics
import com.sellerex.id.SupercellId

class SendRequestCallback(private val target: Any, private val kind: Int) :
        Function1<Any?, Unit>
    {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(arg: Any?)
        {
            when (kind)
            {
                0 ->
                {
                    ScreenAnalytics.logEvent(SupercellId, "Public Profile - Send Request Dialog", "click", null, 24)

                    (target as FriendProfileFragment).sendFriendRequest()
                }
                else ->
                {
                    val bytes = arg as ByteArray
                    (target as (ByteArray) -> Any?).invoke(bytes)
                }
            }
        }

    }
