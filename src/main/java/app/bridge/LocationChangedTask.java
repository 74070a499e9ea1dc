/*
 * Built with one location fix and run later. It calls the static LocationService.locationChanged
 * with the service's minTimeMs, then the fix's latitude and longitude.
 */
package app.bridge;

import android.location.Location;

import com.sellerex.titan.LocationService;

/**
 * Hands one location fix to the game, with the handle the game gave the service at init.
 */
public final class LocationChangedTask implements Runnable {
    public final LocationService locationService;
    public final Location location;

    public LocationChangedTask(LocationService locationService, Location location) {
        this.locationService = locationService;
        this.location = location;
    }

    @Override
    public final void run() {
        // Latitude and longitude are read from the fix only when the task runs.
        LocationService.locationChanged(locationService.minTimeMs, location.getLatitude(), location.getLongitude());
    }
}
