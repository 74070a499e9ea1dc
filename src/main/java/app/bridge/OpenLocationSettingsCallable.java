/*
 * Callable that opens the system location source settings screen from the service's activity and
 * returns true; any exception from startActivity propagates to whoever invokes call().
 */
package app.bridge;

import android.content.Intent;
import android.provider.Settings;

import com.sellerex.titan.LocationService;

import java.util.concurrent.Callable;

public final class OpenLocationSettingsCallable implements Callable<Object> {

	public final LocationService locationService;

	public OpenLocationSettingsCallable( LocationService locationService ) {
		this.locationService = locationService;
	}

	@Override
	public final Object call() throws Exception {
		Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
		locationService.activity.startActivity( intent );
		return true;
	}
}
