/*
 * Checks the main list rows that lead to information. Page rows load a page into the web view
 * beside the version label, link rows start a VIEW intent with their address, and a header row
 * only vibrates. The last test matches each options menu title handled by frank._hilfe to the
 * intent or page it opens.
 */
package de.soltadex.katastrophengenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import de.soltadex.katastrophengenerator.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(NewProcessRunner.class)
public class InfoTest {
    /**
     * Runs one step and returns the screen text after it, so each assertion sees the state that
     * step left.
     */
    private static String after(Device device, String step) {
        device.step(step);
        return device.screen();
    }

    @Test
    public void rowsShowTheirPagesAndSolarWeather() {
        Device device = StartTest.run("wait 2", "allow");
        String[][] pages = {{"Hinweise für Betatester", "Hinweise für Betatester"},
                {"Sinn, Ziel und Bedienung der App", "Bedienungsanleitung"}, {"Versionshinweise", "Versionshinweise"},
                {"Datenschutz", "Datenschutz"}, {"Impressum", "Impressum"}};
        for (String[] page : pages) {
            String screen = after(device, "tap " + page[0]);
            // Every page row shows the same version and SDK label.
            assertTrue(screen, screen.contains("label: Ver: BETA 23.07.10 SDK: 35\n"));
            // The web text starts with the page title, which can differ from the row's name, as
            // Bedienungsanleitung does for "Sinn, Ziel und Bedienung der App".
            assertTrue(screen, screen.contains("web: " + page[1] + " "));
        }
        String screen = after(device, "tap Solarwetter");
        assertTrue(screen, screen.contains("web: https://www.hamqsl.com/solarvhf.php\n"));
        // Solarwetter loads a remote address instead and turns on the web view's built-in zoom
        // controls.
        assertTrue(main.mostCurrent._webview1.getObject().getSettings().getBuiltInZoomControls());
    }

    @Test
    public void rowsOpenTheirAddressesInTheBrowser() {
        Device device = StartTest.run("wait 2", "allow");
        String[][] links = {{"momentan aktive Afu-Bänder", "https://www.hrdlog.net/graph.aspx?type=p"},
                {"HNDX-Rufzeichenliste", "https://www.hndx.de/hotel-november-rufzeichen/#page-content"},
                {"VOACAP Online for 11M", "https://www.voacap.com/11m/"}, {"KiwiSDR", "http://rx.linkfanel.net/"},
                {"Update", "https://entwickler.example/"}};
        for (String[] link : links) {
            // The opened line has a space before the newline where extras would follow, as the
            // mail subject does in the SENDTO case below.
            assertTrue(after(device, "tap " + link[0]).contains("opened: android.intent.action.VIEW " + link[1] + " \n"));
        }
        // A header row only vibrates.
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        String screen = after(device, "tap Informationen");
        // A 10 ms vibration and nothing else: no intent, toast or label.
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
        assertTrue(screen, !screen.contains("opened:") && !screen.contains("toast:") && !screen.contains("label:"));
    }

    @Test
    public void optionsMenuItemsActOnTheirTitles() {
        Device device = StartTest.run("wait 2", "allow");
        // Einstellungen opens the app details settings for this package.
        assertTrue(after(device, "menu Einstellungen").contains(
                "opened: android.settings.APPLICATION_DETAILS_SETTINGS package:de.soltadex.katastrophengenerator \n"));
        // Hilfe loads the instructions page into the web view instead of starting an intent.
        assertTrue(after(device, "menu Hilfe").contains("web: Bedienungsanleitung"));
        assertTrue(after(device, "menu Feedback an Entwickler senden").contains(
                "opened: android.intent.action.SENDTO mailto:  subject: Katastrophengenerator BETA 23.07.10\n"));
        assertTrue(after(device, "menu Webseite des Entwicklers").contains(
                "opened: android.intent.action.VIEW https://entwickler.example/ \n"));
    }
}
