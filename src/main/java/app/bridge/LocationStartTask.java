/*
 * Starts location tracking. Without fine-location permission it registers the listener for
 * activity events and requests the service's required permissions with request code 1; with
 * permission it posts a LastLocationTask to the UI thread.
 */
package app.bridge;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import android.Manifest;
import android.content.pm.PackageManager;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.LocationService;

public final class LocationStartTask implements Runnable {

	public final LocationService	listener;
	public final LocationService	locationService;

	public LocationStartTask( LocationService locationService, LocationService listener ) {
		this.locationService = locationService;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if( ContextCompat.checkSelfPermission(locationService.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {

			locationService.activity.addActivityEventListener( listener );

			ActivityCompat.requestPermissions(locationService.activity, locationService.requiredPermissions, 1);

		} else {
			// The service itself is passed as both the source and the update listener.
			GameApp.getInstance().runOnUiThread( new LastLocationTask( locationService, locationService ) );
		}
	}
}
