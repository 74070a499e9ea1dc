/*
 * Runnable that passes the stored notification id, together with the GameApp, to the id package
 * singleton's handleNotification when it runs.
 */
package app.bridge;

import com.sellerex.id.SupercellId;
import com.sellerex.titan.GameApp;

public final class NotificationHandleTask implements Runnable {

	public final GameApp	gameApp;
	public final String	notificationId;

	public NotificationHandleTask( String notificationId, GameApp gameApp ) {
		this.notificationId = notificationId;
		this.gameApp = gameApp;
	}

	@Override
	public final void run() {
		SupercellId.INSTANCE.handleNotification( gameApp, notificationId );
	}
}
