/*
 * Tests choosing a disaster and the text generation behind it. The first test walks the choice
 * list and confirms entry #3. It then checks the thirteen generated plain and HTML messages: no
 * placeholder left, one HTML document each, and a form row numbered by its index with a check
 * equal to the word count. Other tests check that Nein sets the number back, that _ersetzen
 * replaces longer placeholder names before their prefixes, and that _ersetzen_html fills the
 * radiogram form from main's globals.
 */
package de.soltadex.katastrophengenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import de.soltadex.katastrophengenerator.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(NewProcessRunner.class)
public class DisasterChoiceTest {
    /**
     * Placeholder names and form markers: if one survives in a generated text, its substitution
     * was missed.
     */
    private static final String[] PLACEHOLDERS = {"dVorname", "dNachname", "dStrasse", "dHausnummer", "dStadt",
            "dAdresse", "deMail", "wName", "wStadt", "wAdresse", "wLand", "Hilfsmittel", "Medikament", "dGewasser",
            "Wanderproblem", "Werbespruch", "Herzwunsch", "MotivationsSpruch", "dWaiserSpruch", "Pressemeldung",
            "ContestAbmeld", "Contestname", "Gruppe5", "Call1", "Gps11", ":nbr:", ":prec:", "ssta:", "ck:",
            ":org:", ":t1:", "d1:", ":to:", "msg:", ":fm:", ":sto:", ":d3:", ":t3:"};

    @Test
    public void jaGeneratesThirteenMessagesAndRadiograms() throws Exception {
        Device device = StartTest.run("wait 2", "allow");
        device.step("tap 3. Katastrophenauswahl");
        String list = device.screen();
        // Row #0 is a back entry and #1 the first disaster; each list line reads "title |
        // subtitle".
        assertTrue(list, list.contains("list: #0 Zurück | in die Zukunft\nlist: #1 Hochwasser an der Elbe | "));
        // A second back entry sits at #16.
        assertTrue(list, list.contains("list: #16 Zurück | in die Zukunft\n"));
        device.step("tap #3");
        assertTrue(device.screen().contains("dialog: Großflächiger Stromausfall im Ruhrgebiet | "));
        device.step("answer Ja");
        device.step("wait 2");
        String screen = device.screen();
        assertTrue(screen, screen.contains("4. Contest HIER Starten") && screen.contains("5. Contest beenden / abbrechen"));
        assertFalse(screen, screen.contains("progress:"));
        // Confirming with Ja hands the chosen number on to persondata.
        assertEquals(3, persondata._katastrophennummer);
        // Herr or Frau is read from the row of the first name it goes with.
        String[][] people = {{main._dvorname1, main._dvorname1g}, {main._dvorname2, main._dvorname2g},
                {main._dvorname3, main._dvorname3g}};
        for (String[] person : people) {
            // Scans the first 100 rows of table0: wherever column 30 holds the chosen first name,
            // column 32 must hold the salutation global that goes with it.
            for (int row = 0; row < 100; row++) {
                if (main.mostCurrent._table0._getvalue(30, row).equals(person[0])) {
                    assertEquals(person[0], main.mostCurrent._table0._getvalue(32, row), person[1]);
                }
            }
        }
        // Both arrays hold exactly thirteen entries, one per message of the contest.
        assertEquals(13, main._notfunkspruch.length);
        assertEquals(13, main._notfunkspruchdigital.length);
        // Groups: 1 the message number, 2 the check, 3 the time, and 4 the date as two digits, two
        // digits and four digits separated by slashes.
        Pattern form = Pattern.compile("<tr><td>(\\d+)</td><td>HNDX-CONTEST</td><td>-</td><td>Rufzeichen</td>"
                + "<td>(\\d+)</td><td>[^<]+</td><td>(\\d\\d:\\d\\d:\\d\\d)</td><td>(\\d\\d/\\d\\d/\\d{4})</td></tr>");
        for (int i = 0; i < 13; i++) {
            String message = main._notfunkspruch[i];
            String radiogram = main._notfunkspruchdigital[i];
            for (String placeholder : PLACEHOLDERS) {
                assertFalse(message, message.contains(placeholder));
                assertFalse(radiogram, radiogram.contains(placeholder));
            }
            assertFalse(message.isEmpty());
            // Each digital message is one filled form, its check the number of words of its text.
            assertEquals(radiogram, radiogram.indexOf("<html"), radiogram.lastIndexOf("<html"));
            Matcher m = form.matcher(radiogram);
            assertTrue(radiogram, m.find());
            // The number cell must equal the loop index, counting from 0.
            assertEquals(String.valueOf(i), m.group(1));
            Matcher text = Pattern.compile("<th>TEXT</th><td colspan=\"7\">([^<]*)</td>").matcher(radiogram);
            assertTrue(text.find());
            // Worked case: "Bitte  zwei Feldbetten schicken" is trimmed and split on whitespace
            // runs into 4 words, so its check is 4, as the last test expects.
            assertEquals(text.group(1).trim().split("\\s+").length, Integer.parseInt(m.group(2)));
        }
    }

    @Test
    public void neinSetsTheNumberBack() {
        Device device = StartTest.run("wait 2", "allow", "tap 3. Katastrophenauswahl", "tap #3", "answer Nein");
        device.step("wait 2");
        String screen = device.screen();
        // After Nein, row #0 shows the version heading again, and both stored disaster numbers are
        // 0.
        assertTrue(screen, screen.contains("list: #0 Betatest-BETA 23.07.10\n"));
        assertEquals(0, main._katastrophennummer);
        assertEquals(0, persondata._katastrophennummer);
    }

    @Test
    public void ersetzenReplacesLongerPlaceholdersFirst() throws Exception {
        // Order matters, because dVorname1g starts with dVorname1, Gruppe51 with Gruppe5 and
        // deMail1 with deMail. Replacing the shorter name first would turn "dVorname1g" into
        // "Annag" and "Gruppe51" into "ABCDE FGHIJ1".
        main._dvorname1g = "Frau";
        main._dvorname1 = "Anna";
        main._gruppe51 = "QWERT";
        main._gruppe5 = "ABCDE FGHIJ";
        main._demail1 = "anna.berg@hndx.de";
        main._demail = "info@hndx.de";
        assertEquals("Frau Anna: QWERT / ABCDE FGHIJ an anna.berg@hndx.de und info@hndx.de",
                main._ersetzen("dVorname1g dVorname1: Gruppe51 / Gruppe5 an deMail1 und deMail"));
    }

    @Test
    public void ersetzenHtmlFillsTheForm() throws Exception {
        // Sets BA's application context to the Robolectric application before _ersetzen_html runs,
        // since no activity is started in this test.
        BA.applicationContext = RuntimeEnvironment.getApplication();
        main._rufzeichen = "DL0HN";
        main._dstadt1 = "Cottbus";
        main._endzielstation = "99HN99";
        main._gegenstation = "DB0XY";
        long now = DateTime.getNow();
        String html = main._ersetzen_html("Bitte  zwei Feldbetten schicken", 3);
        // The expected time is 1800000 ms, thirty minutes, after now; the date is today's.
        String time = DateTime.Time(now + 1800000L);
        String date = DateTime.Date(now);
        // The row holds the number 3, HNDX-CONTEST, "-", the call sign, the check 4 for the four
        // words, the city, the time and the date.
        assertTrue(html, html.contains("<tr><td>3</td><td>HNDX-CONTEST</td><td>-</td><td>DL0HN</td><td>4</td>"
                + "<td>Cottbus</td><td>" + time + "</td><td>" + date + "</td></tr>"));
        assertTrue(html, html.contains("<td colspan=\"7\">99HN99</td>"));
        assertTrue(html, html.contains("<td colspan=\"7\">Bitte  zwei Feldbetten schicken</td>"));
        assertTrue(html, html.contains("<td colspan=\"7\">DL0HN</td>"));
        // The counterpart station fills a three-column cell, followed by the date and time headers
        // and their values.
        assertTrue(html, html.contains("<td colspan=\"3\">DB0XY</td><th>DATUM / DATE</th><td>" + date
                + "</td><th>ZEIT / TIME</th><td>" + time + "</td>"));
    }
}
