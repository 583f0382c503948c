package de.soltadex.katastrophengenerator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

// The dialog class module: main only initializes it on its root view and gives it a title.
public class b4xdialog {
    private BA ba;
    private B4XViewWrapper _base = null;
    public String _title = "";

    /**
     * Stores the BA and the parent view for later use; the title stays empty until the caller sets
     * it.
     */
    public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
        ba = _ba;
        _base = _parent;
        return "";
    }
}
