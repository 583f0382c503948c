package de.soltadex.katastrophengenerator;

// A code module of which the app runs only the process globals.
public class statemanager {
    /**
     * Has no state to set; returns the empty string, as the other subs do.
     */
    public static String _process_globals() throws Exception {
        return "";
    }
}
