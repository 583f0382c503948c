/*
 * Lets a person or a script drive the app from a terminal. main runs this class as a JUnit test,
 * so that RobolectricTestRunner sets up the Android environment. run then feeds standard input to
 * a Device one line at a time.
 */
package de.soltadex.katastrophengenerator.start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Runs the app as a phone would: launches main, then reads steps from standard input, one a line,
 * and prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 when the run succeeded and 1 otherwise, so scripts can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Device device = new Device();
        System.out.print(device.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Blank lines are skipped, since a blank step would throw.
            if (line.isBlank()) {
                continue;
            }
            // Echoing the step keeps each screen next to the line that caused it.
            System.out.println("> " + line);
            try {
                device.step(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            System.out.print(device.screen());
        }
    }
}
