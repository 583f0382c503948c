// Stands in for the B4A runtime's RuntimePermissions: checks and asks for Android's runtime permissions.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // A granted permission raises activity_permissionresult at once (from the queue); otherwise the
    // user is asked and the activity's onRequestPermissionsResult raises it.
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission)) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[]{permission, true});
            return;
        }
        Activity activity = ba.currentActivity();
        if (activity != null) {
            activity.requestPermissions(new String[]{permission}, 1);
        }
    }

    public String GetSafeDirDefaultExternal(String folder) {
        java.io.File dir = BA.applicationContext.getExternalFilesDir(folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
