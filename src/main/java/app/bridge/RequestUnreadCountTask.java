/*
 * When run, stores the support desk's unread message count in HelpshiftTitan.notificationCount.
 */
package app.bridge;

import com.sellerex.titan.HelpshiftTitan;

import support.bridge.HelpshiftBridge;

/**
 * Asks the support desk for the number of unread support messages and keeps it where the game
 * reads it (HelpshiftTitan.getNotificationCount). Failures are swallowed like in the other support
 * tasks, leaving the last count.
 */
public final class RequestUnreadCountTask implements Runnable {
    @Override
    public final void run() {
        try {
            // If the request throws, the assignment never happens, so the previous count stays.
            HelpshiftTitan.notificationCount = HelpshiftBridge.requestUnreadMessageCount();
        } catch (Exception e) {
        }
    }
}
