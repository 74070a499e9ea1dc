/*
 * Runnable that sets up the id package singleton with the app, the titan-package SupercellId as
 * delegate, and a new account adapter wrapping that same object.
 */
package app.bridge;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.SupercellId;

public final class SupercellIdSetupTask implements Runnable {


	public final GameApp		app;
	public final SupercellId	supercellId;

	public SupercellIdSetupTask( GameApp app, SupercellId supercellId ) {
		this.app = app;
		this.supercellId = supercellId;
	}

	@Override
	public final void run() {
		com.sellerex.id.SupercellId.INSTANCE.setupWithDelegate( app, supercellId, new SupercellIdAccountAdapter( supercellId ) );
	}
}
