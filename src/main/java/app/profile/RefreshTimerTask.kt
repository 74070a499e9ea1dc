/*
 * Timer task that asks the shared friends list to refresh on each run.
 */
package app.profile

import com.sellerex.id.SupercellId
import java.util.TimerTask

class RefreshTimerTask : TimerTask() {
    override fun run() {
        SupercellId.sharedServices.friends.refresh()
    }
}
