/*
 * Base screen that gives subclasses a log tag, a helper that sets a data-binding layout as
 * content, and the device's last known latitude and longitude, which read as 0 when no position is
 * known.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.location.Location;
import android.location.LocationManager;

import com.flyup.ui.LibraryActivity;

/**
 * Base of the app's screens: a tag for the log and the phone's last known position.
 */
public class BaseActivity extends LibraryActivity {

    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /** Shows the data-binding layout as this screen's content and returns its binding. */
    protected <T extends ViewDataBinding> T bindView(int layout) {
        return DataBindingUtil.setContentView(this, layout);
    }

    public double getLatitude() {
        Location location = lastLocation();
        // With no known position this returns 0 instead of failing.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = lastLocation();
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * Walks the enabled providers in the order LocationManager lists them and returns the first
     * cached fix without asking for a fresh one; null when the service is missing, no provider has
     * a fix, or location permission is not granted.
     */
    private Location lastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission getLastKnownLocation throws, and that case is treated
            // like having no fix.
            return null;
        }
        return null;
    }
}
