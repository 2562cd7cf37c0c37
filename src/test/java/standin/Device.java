package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

/**
 * The state of the device that the app's location and map screens read: the GPS fix from the
 * location manager, and whether Google Play services is installed.
 */
public final class Device {

    /** A point on Boston Common, where the tests stand. */
    public static final double LATITUDE = 42.3550;
    public static final double LONGITUDE = -71.0656;

    private Device() {
    }

    /**
     * Turns GPS on with a fix at {@link #LATITUDE}, {@link #LONGITUDE}.
     */
    public static void gpsFix() {
        final LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        // The fix carries the current time, as a fix taken just now would.
        fix.setTime(System.currentTimeMillis());
        // Both steps are needed: GPS switched on, and a last known fix for that provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Installs Google Play services, which the maps need.
     */
    public static void installPlayServices() {
        final PackageInfo info = new PackageInfo();
        // This is the package the Play services availability check looks up; with any other name
        // the check answers SERVICE_MISSING.
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
