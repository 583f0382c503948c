// Stands in for the B4A runtime's Msgbox: the message box and progress dialog that are open.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    public static Dialog msgbox;
    public static Dialog progress;

    public static void dismiss(boolean closeProgressDialog) {
        isDismissing = true;
        if (msgbox != null) {
            msgbox.dismiss();
            msgbox = null;
        }
        if (closeProgressDialog && progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
