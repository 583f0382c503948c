/*
 * Checks, through Device, three paths that start at the main menu. Each of three rows opens its
 * screen, and back returns to main. The radio row runs a foreground service until the off row ends
 * it. A GPS fix after the player's StartTrack sub produces a locator log line and a notification,
 * and stores the position. Each test starts with StartTest.run("wait 2", "allow"), so its
 * assertions see only the toasts and log lines that come after the location permission is granted.
 */
package de.soltadex.katastrophengenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import anywheresoftware.b4a.keywords.Common;

import de.soltadex.katastrophengenerator.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(NewProcessRunner.class)
public class ScreensTest {
    @Test
    public void rowsOpenTheOtherScreensAndBackReturns() {
        Device device = StartTest.run("wait 2", "allow");
        // Each pair holds the prefix of a menu row and the first text of the screen that the row
        // should open.
        String[][] screens = {{"1.Persönliche Contest Daten", "persondata title: Persönliche Contest Daten"},
                {"Sprachtrainer", "sprachtrainer title: Sprachtrainer"}, {"Speicherzugriff", "speicherzugriff title: Speicherzugriff"}};
        for (String[] screen : screens) {
            device.step("tap " + screen[0]);
            // The activity line is always the first line of screen(), so startsWith pins the top
            // activity.
            assertTrue(device.screen().startsWith("activity: " + screen[1] + "\n"));
            device.step("back");
            assertTrue(device.screen().startsWith("activity: main title: Katastrophengenerator\n"));
        }
        device.step("tap 1.Persönliche Contest Daten");
        // Opening the same screen again after the loop checks that it still shows the label
        // Katastrophe 0.
        assertTrue(device.screen().contains("label: Katastrophe 0\n"));
    }

    @Test
    public void radioPlaysInTheForegroundAndStops() {
        Device device = StartTest.run("wait 2", "allow");
        device.step("tap Internet-Radio AN");
        device.step("wait 1");
        String screen = device.screen();
        assertTrue(screen, screen.contains("foreground 1: Playing music | Techno\n"));
        assertFalse(screen, screen.contains("log: Message:"));
        device.step("tap Internet-Radio AUS");
        assertFalse(device.screen().contains("foreground"));
    }

    @Test
    public void gpsFixGivesNotificationAndLocator() {
        Device device = StartTest.run("wait 2", "allow");
        // This queues StartTrack on the player module, and the 10 ms that follow let it run before
        // the fix arrives.
        Common.CallSubDelayed(main.processBA, player.getObject(), "StartTrack");
        device.pass(10);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(13.4);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        device.pass(10);
        String screen = device.screen();
        // The Maidenhead locator of 52.5 N, 13.4 E begins JO62, from the 20° by 10° field and the
        // 2° by 1° square.
        assertTrue(screen, screen.contains("log: Locator: JO62Q\n"));
        assertTrue(screen, screen.contains("notification 8: Spruch: 0 | 52.5 / 13.4\n"));
        assertEquals("Lat: 52.5 Lon: 13.4", main._gps_standort);
    }
}
