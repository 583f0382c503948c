// Stands in for the B4A runtime's ServiceHelper: a service's foreground state and its start.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;
    public int AutomaticForegroundMode;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StartForeground(int id, android.app.Notification notification) {
        service.startForeground(id, notification);
    }

    // Leaves the foreground and removes notification id.
    public void StopForeground(int id) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public void StopAutomaticForeground() {
        // This runtime never puts a starting service in the foreground by itself.
    }

    public static class StarterHelper {
        private static final ArrayList<Object[]> afterStart = new ArrayList<Object[]>();

        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
                boolean always) {
            return true;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground,
                Class<?> notUsed) {
            context.startService(intent);
        }

        public static boolean startFromServiceCreate(BA processBA, boolean always) {
            return true;
        }

        // Runs the start at once, then the subs that CallSubDelayed kept until this service started.
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            ArrayList<Object[]> due = new ArrayList<Object[]>();
            for (Object[] call : afterStart) {
                if (((Class<?>) call[0]).getName().equals(processBA.className)) {
                    due.add(call);
                }
            }
            afterStart.removeAll(due);
            for (Object[] call : due) {
                ((Runnable) call[1]).run();
            }
            return true;
        }

        public static void callAfterStart(Class<?> service, Runnable call) {
            afterStart.add(new Object[]{service, call});
        }

        public static void addWaitForLayout(Runnable start) {
            BA.handler.post(start);
        }

        public static void removeWaitForLayout() {
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper wrapper = new IntentWrapper();
            Intent forwarded = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            wrapper.setObject(forwarded != null ? forwarded : intent);
            return wrapper;
        }
    }
}
