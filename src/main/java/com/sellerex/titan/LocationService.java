/*
 * Wraps the platform LocationManager for the running GameApp activity. Callers set a minimum
 * interval with init, then start or stop updates, which are posted to the UI thread as tasks. Each
 * fix received is stored in the static lastLocation and handed to the view thread through
 * runOnView, and a native locationChanged method is declared for passing coordinates with a
 * handle. The service also handles the fine-location permission result, checks whether location is
 * switched on in system settings, and can open those settings while waiting for the UI thread's
 * answer.
 */
package com.sellerex.titan;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import app.bridge.LastLocationTask;
import app.bridge.LocationChangedTask;
import app.bridge.LocationStartTask;
import app.bridge.LocationStopTask;
import app.bridge.OpenLocationSettingsCallable;

import java.util.concurrent.FutureTask;

public class LocationService implements LocationListener, GameApp.ActivityEventListener {
    /**
     * Most recent fix from onLocationChanged, shared by all instances; null until the first fix
     * arrives.
     */
    public static Location lastLocation;
    /**
     * Matched against the granted results in onRequestPermissionsResult.
     */
    public final String[] requiredPermissions;
    public final GameApp activity;
    public final LocationManager locationManager;
    /**
     * Set by init; not read anywhere in this class.
     */
    public long minTimeMs;
    public String providerName;

    static {
        lastLocation = null;
    }

    public LocationService() {
        super();
        this.requiredPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        this.activity = GameApp.getInstance();
        this.locationManager = (LocationManager) this.activity.getSystemService("location");
    }

    /**
     * Any non-null candidate beats a null current, and a null candidate never wins. A fix more
     * than 120000 ms (two minutes) newer wins outright, and one more than two minutes older loses.
     * Otherwise a smaller accuracy radius wins, a newer fix wins if it is not less accurate, and a
     * newer fix that is less accurate by at most 200 wins only from the same provider.
     */
    public static boolean isBetterLocation(Location location, Location current) {
        if(current == null && location != null) {
            return true;
        }

        if(location == null) {
            return false;
        }

        long timeDelta = location.getTime() - current.getTime();
        boolean significantlyNewer = timeDelta > 120000;
        boolean significantlyOlder = timeDelta < -120000;
        boolean newer = timeDelta > 0;
        if(significantlyNewer) {
            return true;
        }

        if(significantlyOlder) {
            return false;
        }

        // The int cast truncates, so 10.5 - 10.0 = 0.5 becomes 0 and the two fixes count as
        // equally accurate.
        int accuracyDelta = ((int)(location.getAccuracy() - current.getAccuracy()));
        boolean lessAccurate = accuracyDelta > 0;
        boolean moreAccurate = accuracyDelta < 0;
        boolean significantlyLessAccurate = accuracyDelta > 200;
        String provider = location.getProvider();
        String currentProvider = current.getProvider();
        boolean sameProvider = provider == null ? currentProvider == null : provider.equals(currentProvider);
        if(moreAccurate) {
            return true;
        }

        if(newer && !lessAccurate) {
            return true;
        }

        return newer && !significantlyLessAccurate && sameProvider;
    }

    public void init(long value) {
        this.minTimeMs = value;
    }

    /**
     * From API 19 the location_mode setting decides: a value of 0, or a missing setting that
     * leaves mode at 0, means off. Older versions count an empty allowed-providers string as off.
     */
    public boolean isEnabled() {
        boolean enabled = true;
        if(Build.VERSION.SDK_INT >= 19) {
            int mode = 0;
            try {
                mode = Settings.Secure.getInt(this.activity.getContentResolver(), "location_mode");
            }
            catch(Settings.SettingNotFoundException e) {
            }

            if(mode == 0) {
                enabled = false;
            }

            return enabled;
        }

        if(TextUtils.isEmpty(Settings.Secure.getString(this.activity.getContentResolver(), "location_providers_allowed"))) {
            enabled = false;
        }

        return enabled;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored before posting, so lastLocation is current even before the view thread runs the
        // task.
        LocationService.lastLocation = location;
        this.activity.runOnView(new LocationChangedTask(this, location));
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, and the service then unregisters itself to get no
        // further results. For each required permission it scans the returned arrays; a match with
        // grant result 0 (PERMISSION_GRANTED) posts a LastLocationTask to the UI thread.
        if(requestCode == 1) {
            this.activity.removeActivityEventListener(this);
            String[] required = this.requiredPermissions;
            int count = required.length;
            int index = 0;
            while(index < count) {
                String permission = required[index];
                int resultIndex = 0;
                int granted = 0;
                while(resultIndex < permissions.length) {
                    if(permissions[resultIndex].equals(permission) && grantResults[resultIndex] == 0) {
                        granted = 1;
                        break;
                    }

                    ++resultIndex;
                }

                if(granted != 0) {
                    GameApp.getInstance().runOnUiThread(new LastLocationTask(this, this));
                }

                ++index;
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Runs the settings callable on the UI thread and blocks until its Boolean result arrives. Any
     * exception while posting or waiting yields false.
     */
    public boolean showSystemSettings() {
        boolean res = false;
        try {
            FutureTask futureTask = new FutureTask(new OpenLocationSettingsCallable(this));
            this.activity.runOnUiThread(futureTask);
            try {
                res = ((Boolean)futureTask.get()).booleanValue();
                return res;
            }
            catch(Exception e) {
                e.getCause();
                return res;
            }
        }
        catch(Exception e) {
        }

        return res;
    }

    public void startUpdatingLocation() {
        // Returns at once; the start and the stop both run later on the UI thread.
        GameApp.getInstance().runOnUiThread(new LocationStartTask(this, this));
    }

    @SuppressLint(value={"MissingPermission"}) public void stopUpdatingLocation() {
        GameApp.getInstance().runOnUiThread(new LocationStopTask(this, this));
    }

    public static native void locationChanged(long handle, double latitude, double longitude);
}
