// Stands in for the B4A runtime's ActivityWrapper: an activity's root view, its menu, title and layouts.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.reflect.Field;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        innerInitialize(ba, eventName, ba.vg);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        innerInitialize(ba, eventName, ba.vg);
    }

    public void AddMenuItem(CharSequence title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
    }

    public IntentWrapper GetStartingIntent() {
        IntentWrapper intent = new IntentWrapper();
        intent.setObject(ba.activity.getIntent());
        return intent;
    }

    public void setTitle(CharSequence title) {
        ba.activity.setTitle(title);
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    // Inflates res/layout/<name>.xml into the activity and binds each view that has an id to the
    // module's field _<id>, whose events are then named after the id.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void LoadLayout(String name, BA ba) throws Exception {
        // Layouts come from Android XML resources in res/layout here, while B4A loads .bal files
        // made in its designer and runs their designer script.
        String pkg = ba.context.getPackageName();
        int id = ba.context.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", pkg);
        LayoutInflater inflater = LayoutInflater.from(ba.context);
        ViewGroup holder = (ViewGroup) inflater.inflate(id, null);
        while (holder.getChildCount() > 0) {
            View view = holder.getChildAt(0);
            holder.removeViewAt(0);
            getObject().addView(view);
            if (view.getId() == View.NO_ID) {
                continue;
            }
            String viewName = ba.context.getResources().getResourceEntryName(view.getId());
            Field field = ba.activity.getClass().getField("_" + viewName.toLowerCase(BA.cul));
            ViewWrapper wrapper = (ViewWrapper) field.get(ba.activity);
            if (wrapper == null) {
                wrapper = (ViewWrapper) field.getType().getDeclaredConstructor().newInstance();
                field.set(ba.activity, wrapper);
            }
            wrapper.innerInitialize(ba, viewName, view);
        }
    }
}
