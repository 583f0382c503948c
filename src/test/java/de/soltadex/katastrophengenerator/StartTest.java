/*
 * Checks what a fresh start of the app shows: the welcome page, the 23 menu rows and the options
 * menu, and the location permission request with both of its answers. It also checks that the last
 * menu row can be scrolled fully into view, and that storage which cannot be written brings up a
 * warning dialog. The run helper here is shared with ScreensTest, so both classes start their
 * tests the same way.
 */
package de.soltadex.katastrophengenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import de.soltadex.katastrophengenerator.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NewProcessRunner.class)
public class StartTest {
    /** Starts the app, takes the given steps and reads the screen once, so that later reads show what is new. */
    static Device run(String... steps) {
        Device device = new Device();
        for (String step : steps) {
            device.step(step);
        }
        // The screen is read once here only to use up the toasts, log lines and opened pages seen
        // so far.
        device.screen();
        return device;
    }

    @Test
    public void mainShowsWelcomeMenuAndAsksForLocation() {
        Device device = new Device();
        device.step("wait 2");
        String screen = device.screen();
        assertTrue(screen, screen.contains("web: Herzlich Willkommen beim HNDX - Notfunkcontest\n"));
        // Rows are numbered from zero, so row 22 is the last of 23 rows.
        assertTrue(screen, screen.contains("list: #0 Betatest-BETA 23.07.10\n"));
        assertTrue(screen, screen.contains("list: #22 Update | Sie haben Ver: BETA 23.07.10\n"));
        assertTrue(screen, screen.contains(
                "menu: Einstellungen | Hilfe | Feedback an Entwickler senden | Webseite des Entwicklers\n"));
        // The request stays listed on every screen() until it is answered.
        assertTrue(screen, screen.contains("permission asked: android.permission.ACCESS_FINE_LOCATION\n"));
        device.step("allow");
        screen = device.screen();
        // After allow, the denial toast must not appear and the request must no longer be listed.
        assertFalse(screen, screen.contains("toast:") || screen.contains("permission asked"));
    }

    @Test
    public void lastRowOfTheMenuScrollsOntoTheScreen() {
        Device device = new Device();
        ListView list = main.mostCurrent._listview1.getObject();
        // SetSelection on the B4A wrapper scrolls the underlying ListView to its last row.
        main.mostCurrent._listview1.SetSelection(list.getCount() - 1);
        device.step("wait 1");
        // After a second of layout, the last adapter position must be among the visible rows.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        View last = list.getChildAt(list.getChildCount() - 1);
        int screenBottom = ((View) list.getParent()).getHeight();
        // The sum shown on failure is the row's bottom in the parent's coordinates, and it must
        // not exceed the parent's height.
        assertTrue(list.getTop() + last.getBottom() + " > " + screenBottom, list.getTop() + last.getBottom() <= screenBottom);
    }

    @Test
    public void storageThatCannotBeWrittenShowsMessage() {
        // With storage unmounted, the app warns in a dialog but still builds its menu.
        Device device = new Device(Environment.MEDIA_UNMOUNTED);
        String screen = device.screen();
        assertTrue(screen, screen.contains("dialog: A c h t u n g | Ich kann nicht auf die SD-Card schreiben."));
        assertTrue(screen, screen.contains("list: #0 Betatest-BETA 23.07.10\n"));
    }

    @Test
    public void deniedLocationShowsToast() {
        Device device = new Device();
        // The constructor's 100 ms already leaves the location request pending, so deny can answer
        // it at once.
        device.step("deny");
        assertTrue(device.screen().contains("toast: Bitte alle App-Berechtigungen einschalten!\n"));
    }
}
