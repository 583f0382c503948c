// Stands in for the B4A runtime's BALayout: an activity's root view, holding views at absolute positions.
package anywheresoftware.b4a;

import android.content.Context;

import anywheresoftware.b4a.keywords.Common;

@SuppressWarnings("deprecation")
public class BALayout extends android.widget.AbsoluteLayout {
    public BALayout(Context context) {
        super(context);
    }

    // The device's scale is what Common.Density reports and DipToCurrent multiplies by.
    public static void setDeviceScale(float scale) {
        Common.Density = scale;
    }
}
