/*
 * On each timer run, refreshes the shared friends service.
 */
package app.ingame.invite

import com.sellerex.id.SupercellId
import java.util.TimerTask

class ProfileRefreshTask : TimerTask() {
    override fun run() {
        SupercellId.sharedServices.friends.refresh()
    }
}
