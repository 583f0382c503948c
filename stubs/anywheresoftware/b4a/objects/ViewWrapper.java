// Stands in for the B4A runtime's ViewWrapper: the base of the wrappers around views.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    // Binds the wrapper to its view; events are raised as <eventName>_<event> on the module's BA.
    public void innerInitialize(BA ba, String eventName, T view) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(view);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void SendToBack() {
        View view = getObject();
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        parent.addView(view, 0);
    }
}
