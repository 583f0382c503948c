// Stands in for the B4A runtime's Typeface keyword: the FontAwesome font, loaded from the assets.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

public class TypefaceWrapper {
    private static Typeface fontAwesome;

    public static Typeface getFONTAWESOME() {
        if (fontAwesome == null) {
            fontAwesome = Typeface.createFromAsset(BA.applicationContext.getAssets(), "FontAwesome.ttf");
        }
        return fontAwesome;
    }
}
