/*
 * Shows one label reading "Katastrophe " followed by the static _katastrophennummer, which other
 * code sets before the activity starts. The static mostCurrent holds the instance only while it is
 * resumed.
 */
package de.soltadex.katastrophengenerator;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;

// The personal contest data screen; it shows the number of the disaster that main handed it.
public class persondata extends Activity {
    public static persondata mostCurrent;
    /**
     * Read once in onCreate, so a change while the screen is open shows only after the activity is
     * created again; _process_globals resets it to 0.
     */
    public static int _katastrophennummer = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BALayout layout = new BALayout(this);
        setContentView(layout);
        TextView label = new TextView(this);
        label.setText("Katastrophe " + _katastrophennummer);
        layout.addView(label);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        mostCurrent = null;
    }

    public static Class<?> getObject() {
        return persondata.class;
    }

    public static String _process_globals() throws Exception {
        _katastrophennummer = 0;
        return "";
    }
}
