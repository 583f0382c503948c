// Stands in for the B4A runtime's GPS: location fixes from Android's LocationManager as events.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class GPS {
    private String eventName;
    private LocationListener listener;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressWarnings("MissingPermission")
    public void Start(final BA ba, long minimumTime, float minimumDistance) {
        Stop();
        // Only LocationChanged is raised here, while B4A's GPS also raises UserEnabled when the
        // provider is turned on or off, and GpsStatus.
        listener = new LocationListener() {
            public void onLocationChanged(Location location) {
                LocationWrapper wrapper = new LocationWrapper();
                wrapper.setObject(location);
                ba.raiseEvent(GPS.this, eventName + "_locationchanged", wrapper);
            }
        };
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener,
                Looper.getMainLooper());
    }

    public void Stop() {
        if (listener != null) {
            manager().removeUpdates(listener);
            listener = null;
        }
    }
}
