/*
 * Stops location tracking by unsubscribing the listener from location updates and then from
 * activity events; a SecurityException from removeUpdates skips the second step silently.
 */
package app.bridge;

import com.sellerex.titan.LocationService;

public final class LocationStopTask implements Runnable {

	public final LocationService	listener;
	public final LocationService	locationService;

	public LocationStopTask( LocationService locationService, LocationService listener ) {
		this.locationService = locationService;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			locationService.locationManager.removeUpdates( listener );
			locationService.activity.removeActivityEventListener( listener );
		} catch( SecurityException e ) {
		}
	}
}
