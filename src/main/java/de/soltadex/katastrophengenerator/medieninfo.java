/*
 * Registers an activity whose content is an empty BALayout. While it is resumed, it publishes
 * itself in the static mostCurrent so other modules can reach the running instance. getObject
 * gives its class for starting it.
 */
package de.soltadex.katastrophengenerator;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BALayout;

// The media info screen; the first commit has nothing more of it than its title.
public class medieninfo extends Activity {
    public static medieninfo mostCurrent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new BALayout(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume and cleared on pause, so mostCurrent is non-null only between the two.
        mostCurrent = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        mostCurrent = null;
    }

    public static Class<?> getObject() {
        return medieninfo.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
