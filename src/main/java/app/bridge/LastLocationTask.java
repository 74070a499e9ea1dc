/*
 * Seeds the shared static LocationService.lastLocation from the last known GPS and network fixes
 * and reports it through onLocationChanged. It then subscribes the listener to updates from the
 * best enabled fine-accuracy provider, whose name it stores in providerName.
 */
package app.bridge;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.sellerex.titan.LocationService;

public final class LastLocationTask implements Runnable {

	public final LocationService	listener;
	public final LocationService	locationService;

	public LastLocationTask( LocationService locationService, LocationService listener ) {
		this.locationService = locationService;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			Location net_loc = locationService.locationManager.getLastKnownLocation( LocationManager.NETWORK_PROVIDER );
			Location gps_loc = locationService.locationManager.getLastKnownLocation( LocationManager.GPS_PROVIDER );

			// GPS is compared first, so the network fix below must then beat the GPS result too.
			if( LocationService.isBetterLocation( gps_loc, LocationService.lastLocation ) ) {
				LocationService.lastLocation = gps_loc;
			}

			if( LocationService.isBetterLocation( net_loc, LocationService.lastLocation ) ) {
				LocationService.lastLocation = net_loc;
			}

			if( LocationService.lastLocation != null ) {
				LocationService.lastLocation.toString();
				locationService.onLocationChanged( LocationService.lastLocation );
			}

			// Specify the provider criteria
			Criteria criteria = new Criteria();
			criteria.setAccuracy( Criteria.ACCURACY_FINE );
			// Passing true limits the choice to enabled providers; with none it returns null and
			// no subscription is made.
			locationService.providerName = locationService.locationManager.getBestProvider( criteria, true );

			// Request periodic location updates
			if( locationService.providerName != null ) {
				// At most one update per 1000 ms, and only after 10 metres of movement.
				locationService.locationManager.requestLocationUpdates( locationService.providerName, 1000L, 10.0F, listener );
			}
		} catch( SecurityException e ) {
		}
	}
}
