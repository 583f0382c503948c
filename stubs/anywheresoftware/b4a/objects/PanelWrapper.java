// Stands in for the B4A runtime's PanelWrapper: a view group placed at absolute positions.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        getObject().setLayoutParams(new ViewGroup.LayoutParams(width, height));
        getObject().layout(left, top, left + width, top + height);
    }
}
