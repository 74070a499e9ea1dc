/*
 * Stores the queue's unmute date in the NotificationQueue preferences as epoch milliseconds, and
 * removes the key when the date is absent or already past.
 */
package app.ui

import android.content.SharedPreferences
import java.util.Date

class SaveUnmuteDataAction(val owner: NotificationQueue) : () -> SharedPreferences.Editor {

    override fun invoke(): SharedPreferences.Editor {
        val edit = owner.context.getSharedPreferences("NotificationQueue", 0).edit()
        val date = owner.unmuteDate
        // Only a date still in the future is persisted
        val unmuteData = if (date != null && date.after(Date())) date else null
        if (unmuteData != null) {
            edit.putLong("unmuteData", unmuteData.time)
        } else {
            edit.remove("unmuteData")
        }
        // apply commits in the background, so the returned editor has already been applied.
        edit.apply()
        return edit
    }
}
