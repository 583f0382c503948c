package de.soltadex.katastrophengenerator;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;

// The code module with the helpers that main's menus call: the browser, the device ID and help.
public class frank {
    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the view intent start from any context, not only from an
     * activity.
     */
    public static String _browsezu(BA _ba, String _url) throws Exception {
        _ba.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return "";
    }

    /**
     * Returns the device's ANDROID_ID from the secure settings and also writes it to the log.
     */
    public static String _idnummer(BA _ba) throws Exception {
        String _id = Settings.Secure.getString(_ba.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Common.LogImpl("7262145", "ID-Nummer: " + _id, 0);
        return _id;
    }

    // Acts on the title of the options menu item that was tapped.
    public static String _hilfe(BA _ba, String _wer) throws Exception {
        // Titles must match exactly; any other title matches no case, and the sub then does
        // nothing.
        switch (BA.switchObjectToInt(_wer, "Einstellungen", "Hilfe", "Feedback an Entwickler senden",
                "Webseite des Entwicklers")) {
            case 0:
                // The app's page in the system settings, where its permissions are switched on.
                _ba.context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + B4AApplication.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 1:
                main._htmlansichten("Bedienungsanleitung.html");
                break;
            case 2:
                // A bare mailto leaves the address to the user; only the subject is filled, with
                // the app label and version.
                Intent _mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                _mail.putExtra(Intent.EXTRA_SUBJECT, B4AApplication.getLabelName() + " " + main._versiona);
                _ba.context.startActivity(_mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 3:
                _browsezu(_ba, "https://entwickler.example/");
                break;
        }
        return "";
    }
}
