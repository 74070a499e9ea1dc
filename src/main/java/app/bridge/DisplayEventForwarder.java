/*
 * Display listener that forwards each add, change and remove event, with its display id unchanged,
 * to the matching static GameApp callback, keeping no state of its own.
 */
package app.bridge;

import android.hardware.display.DisplayManager;

import com.sellerex.titan.GameApp;

public final class DisplayEventForwarder implements DisplayManager.DisplayListener {

	@Override
	public final void onDisplayAdded( int displayId ) {
		GameApp.nOnDisplayAdded( displayId );
	}

	@Override
	public final void onDisplayChanged( int displayId ) {
		GameApp.nOnDisplayChanged( displayId );
	}

	@Override
	public final void onDisplayRemoved( int displayId ) {
		GameApp.nOnDisplayRemoved( displayId );
	}
}
