/*
 * Checks the developer mode that a long press on main list row 0 toggles: a toast reports the new
 * state, and after a visit to the disaster choice and back, the list carries four developer rows.
 * The second test opens the table from one of those rows and checks its header, its row count and
 * its cell and header events.
 */
package de.soltadex.katastrophengenerator;

import static org.junit.Assert.assertTrue;

import de.soltadex.katastrophengenerator.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NewProcessRunner.class)
public class DeveloperTest {
    @Test
    public void longTapOnFirstRowTogglesDeveloperRows() {
        Device device = StartTest.run("wait 2", "allow");
        device.step("hold #0");
        assertTrue(device.screen().contains("toast: Entwicklermodus: true\n"));
        device.step("tap 3. Katastrophenauswahl");
        device.step("tap Zurück");
        String screen = device.screen();
        assertTrue(screen, screen.contains("toast: Pos:0  Value: 50\n"));
        for (String row : new String[]{"ADIF-Logbuch-Datenformat", "Entwickler - Contest AN", "Entwickler - Contest AUS",
                "Entwickler - ZurTabelle"}) {
            // Each developer row appears as a list line with its title between a space and " | ".
            assertTrue(screen, screen.contains(" " + row + " | "));
        }
        device.step("hold #0");
        assertTrue(device.screen().contains("toast: Entwicklermodus: false\n"));
    }

    @Test
    public void tableShowsWorkbookAndTakesCellAndHeaderTaps() {
        Device device = StartTest.run("wait 2", "allow", "hold #0", "tap 3. Katastrophenauswahl", "tap Zurück");
        device.step("tap Entwickler - ZurTabelle");
        String screen = device.screen();
        assertTrue(screen, screen.contains("table: Titel | Kurzbeschreibung | Szenario 0 (allgemein) | "));
        assertTrue(screen, screen.contains(" (254 rows)\n"));
        // Taps column 0 of row 1; main is expected to switch its title to that row's disaster,
        // Hochwasser an der Elbe.
        device.step("cell 0 1");
        assertTrue(device.screen().startsWith("activity: main title: Hochwasser an der Elbe\n"));
        // Taps the third header cell; main logs the column index it receives from _headerclick.
        device.step("header 2");
        assertTrue(device.screen().contains("log: HeaderClick: 2\n"));
    }
}
