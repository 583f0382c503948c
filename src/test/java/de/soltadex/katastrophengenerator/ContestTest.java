/*
 * Drives the app through a scripted device: it chooses a disaster, starts the contest and checks
 * the screen text as the clock advances. startContest picks list entry #3, confirms with Ja and
 * taps the start row. Each test then issues wait, tap or open steps and matches lines of the
 * screen dump. NewProcessRunner gives each test fresh static state, so main's message array and
 * globals start over.
 */
package de.soltadex.katastrophengenerator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.soltadex.katastrophengenerator.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NewProcessRunner.class)
public class ContestTest {
    private static Device startContest() {
        Device device = StartTest.run("wait 2", "allow", "tap 3. Katastrophenauswahl", "tap #3", "answer Ja", "wait 2",
                "tap 4. Contest HIER Starten");
        device.step("wait 1");
        return device;
    }

    /**
     * Expected web line for message index message, with runs of whitespace collapsed to one space
     * and trimmed, in the form in which the screen text is expected to show it.
     */
    private static String web(int message) {
        return "web: " + main._notfunkspruch[message].replaceAll("\\s+", " ").trim() + "\n";
    }

    @Test
    public void contestSendsThirteenMessagesThenStopsItself() {
        Device device = startContest();
        String screen = device.screen();
        assertTrue(screen, screen.contains("activity: main title: Contest Läuft!\n"));
        assertTrue(screen, screen.contains("foreground 1: Notfunk-Contest läuft! | Beachten sie die eingehenden Meldungen!\n"));
        assertTrue(screen, screen.contains(web(0)));
        assertTrue(screen, screen.contains("notification 10: Spruch:  | Benachrichtigung öffnen!\n"));
        assertTrue(screen, screen.contains("notification 7: Contestmeldung | Neue Nachricht Öffnen\n"));
        // (?s) lets .* span lines, so the label line may sit anywhere in the dump.
        assertTrue(screen, screen.matches("(?s).*label: Next News: \\d\\d:\\d\\d:\\d\\d - Ende: \\d\\d:\\d\\d:\\d\\d\n.*"));
        // After this wait, the second message, index 1, is on screen, and no toast says that no
        // disaster was chosen.
        device.step("wait 600");
        screen = device.screen();
        assertTrue(screen, screen.contains(web(1)));
        assertFalse(screen, screen.contains("toast: Keine katastrophe Ausgewählt"));
        // After the long wait, the last of the thirteen messages, index 12, is on screen and
        // logged.
        device.step("wait 7200");
        screen = device.screen();
        assertTrue(screen, screen.contains(web(12)) && screen.contains("log: Spruchnummer 12\n"));
        // A further wait lets the contest stop itself: no more Spruchnummer logs and no foreground
        // notification, while the last message stays shown.
        device.step("wait 1200");
        screen = device.screen();
        assertFalse(screen, screen.contains("log: Spruchnummer") || screen.contains("foreground"));
        assertTrue(screen, screen.contains(web(12)));
    }

    @Test
    public void tappingANotificationKeepsTheContestRunning() {
        Device device = startContest();
        // Opens notification 7, the Contestmeldung entry asserted above; the contest must still
        // advance to message 1 afterwards.
        device.step("open 7");
        device.step("wait 600");
        String screen = device.screen();
        assertTrue(screen, screen.contains(web(1)) && screen.contains("log: Spruchnummer 1\n"));
    }

    @Test
    public void stopEndsTheContestAtOnce() {
        Device device = startContest();
        device.screen();
        device.step("tap 5. Contest beenden / abbrechen");
        device.step("wait 1200");
        String screen = device.screen();
        assertTrue(screen, screen.contains("activity: main title: Contest beendet!\n"));
        assertTrue(screen, screen.contains("web: Contest beendet!\n"));
        assertFalse(screen, screen.contains("log: Spruchnummer") || screen.contains("foreground"));
        // The app opened again offers the start for the next disaster, and that contest runs.
        for (String step : new String[]{"back", "launch", "wait 2", "tap 3. Katastrophenauswahl", "tap #5", "answer Ja",
                "wait 2", "tap 4. Contest HIER Starten", "wait 1"}) {
            device.step(step);
        }
        screen = device.screen();
        assertTrue(screen, screen.contains("activity: main title: Contest Läuft!\n") && screen.contains(web(0)));
    }

    @Test
    public void stopAllesRemovesTheForegroundNotifications() {
        Device device = startContest();
        device.step("tap StopALLES");
        String screen = device.screen();
        // "notification 1:" includes the colon so that it does not match "notification 10".
        assertFalse(screen, screen.contains("foreground") || screen.contains("notification 8") || screen.contains("notification 1:"));
    }
}
