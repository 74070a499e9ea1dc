package app.bridge;

import com.sellerex.titan.GameApp;

/**
 * Carries push values to GameApp. If the app is absent, stopped or its native library is not
 * loaded, the values are dropped, not queued.
 */
public final class PushValuesTask implements Runnable {
	public final String	message;
	public final String	title;
	public final int		pushType;


	public PushValuesTask( int pushType, String title, String message ) {
		this.pushType = pushType;
		this.title = title;
		this.message = message;
	}

	@Override
	public final void run() {
		// Only forward the values once the native side is available and the app is running
		if( GameApp.getInstance() != null ) {
			if( GameApp.isNativeLibraryLoaded() && !GameApp.getInstance().isStopped() ) {
				GameApp.setPushNotificationValues( pushType, title, message );
			}
		}
	}
}
