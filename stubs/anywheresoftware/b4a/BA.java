// Stands in for the B4A runtime's BA: the link between a module's class, its context and its subs.
// Written from this app's calls; it raises events by calling the module's static subs by name.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static Handler handler;
    public static final Locale cul = Locale.US;
    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final String className;
    public Service service;
    public HashMap<String, Method> htSubs;
    public final SharedProcessBA sharedProcessBA;

    // What a module's process BA shares with the BAs of its activity instances.
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused = true;
        Object sender;
        final HashMap<String, ArrayList<Waiter>> waiters = new HashMap<String, ArrayList<Waiter>>();
    }

    private static class Waiter {
        final BA ba;
        final ResumableSub sub;
        final Object senderFilter;

        Waiter(BA ba, ResumableSub sub, Object senderFilter) {
            this.ba = ba;
            this.sub = sub;
            this.senderFilter = senderFilter;
        }
    }

    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.className = className;
        applicationContext = context.getApplicationContext();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
        } else {
            // An activity instance raises its events through the subs of its module.
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No sub of this app waits for an activity result.
    }

    /**
     * This stub only logs the exception; the B4A runtime keeps it so that LastException can return
     * it.
     */
    public void setLastException(Exception e) {
        Log.w("B4ARuntime", e);
    }

    public static void LogInfo(String text) {
        Log.i("B4ARuntime", text);
    }

    public void waitFor(String event, ResumableSub sub, Object senderFilter) {
        String key = event.toLowerCase(cul);
        ArrayList<Waiter> list = sharedProcessBA.waiters.get(key);
        if (list == null) {
            list = new ArrayList<Waiter>();
            sharedProcessBA.waiters.put(key, list);
        }
        list.add(new Waiter(this, sub, senderFilter));
    }

    // The module's activity instance that is current: this BA's own, or the one its process BA shares.
    public Activity currentActivity() {
        if (activity != null) {
            return activity;
        }
        BA activityBA = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return activityBA == null ? null : activityBA.activity;
    }

    public Object getSender() {
        return sharedProcessBA.sender;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * throwErrorIfMissing is ignored in this stub, so a missing sub just gives null. The B4A
     * runtime raises an error when the flag is set.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        if (!allowDuringPause && sharedProcessBA.paused) {
            return null;
        }
        String key = event.toLowerCase(cul);
        Object oldSender = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            // A resumable sub that waits for this event takes it instead of the sub of that name.
            ArrayList<Waiter> list = sharedProcessBA.waiters.get(key);
            if (list != null) {
                for (Waiter w : list) {
                    if (w.senderFilter == null || w.senderFilter == sender) {
                        list.remove(w);
                        w.sub.resume(w.ba, params == null ? new Object[0] : params);
                        return null;
                    }
                }
            }
            Method m = htSubs == null ? null : htSubs.get(key);
            if (m == null) {
                return null;
            }
            return m.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            sharedProcessBA.sender = oldSender;
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean allowDuringPause, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, allowDuringPause, event, false, params);
            }
        });
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static String NumberToString(double value) {
        // A whole number prints without a decimal point, as B4A shows it.
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static int switchObjectToInt(Object value, Object... candidates) {
        for (int i = 0; i < candidates.length; i++) {
            Object c = candidates[i];
            if (value instanceof Number && c instanceof Number
                    ? ((Number) value).doubleValue() == ((Number) c).doubleValue() : String.valueOf(c).equals(String.valueOf(value))) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object getEnumFromString(Class cls, String name) {
        return Enum.valueOf(cls, name);
    }
}
