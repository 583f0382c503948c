// Stands in for the B4A runtime's B4XViewWrapper with its XUI, bitmap and font types.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public static class XUI {
        // Makes the folder, inside the app's own files, where B4X libraries keep their data.
        public static void SetDataFolder(String name) {
            new java.io.File(BA.applicationContext.getFilesDir(), name).mkdirs();
        }

        /**
         * The event name is ignored, so this panel raises no events, unlike B4A's panel.
         */
        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            B4XViewWrapper panel = new B4XViewWrapper();
            panel.setObject(new BALayout(ba.context));
            return panel;
        }

        public B4XFont CreateFont(Typeface typeface, float size) {
            B4XFont font = new B4XFont();
            font.typeface = typeface;
            font.size = size;
            return font;
        }
    }

    public static class B4XFont {
        public Typeface typeface;
        public float size;
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
