/*
 * Runnable that reports the stored allowed flag for notifications, together with the GameApp, to
 * the id package singleton when it runs.
 */
package app.bridge;

import com.sellerex.id.SupercellId;
import com.sellerex.titan.GameApp;

public final class NotificationsAllowedTask implements Runnable {


	public final boolean	allowed;
	public final GameApp	gameApp;

	public NotificationsAllowedTask( boolean allowed, GameApp gameApp ) {
		this.allowed = allowed;
		this.gameApp = gameApp;

	}

	@Override
	public final void run() {
		SupercellId.INSTANCE.setNotificationsAllowed( gameApp, allowed );

	}
}
