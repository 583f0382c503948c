package de.soltadex.katastrophengenerator;

import anywheresoftware.b4a.objects.RuntimePermissions;

// Holds the runtime permissions object that main and player share.
public class starter {
    public static RuntimePermissions _rp = null;

    public static String _process_globals() throws Exception {
        // Created once per process, so main and player use the same instance.
        _rp = new RuntimePermissions();
        return "";
    }
}
