// Stands in for the B4A runtime's Common: the keywords that the app's modules call, done through
// Android's own API.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TypefaceWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final B4AApplication Application = null;
    public static final Colors Colors = null;
    public static final DateTime DateTime = null;
    public static final File File = null;
    public static final TypefaceWrapper Typeface = null;
    private static final Random random = new Random();

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static double Floor(double value) {
        return Math.floor(value);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static void LogImpl(String id, String text, int color) {
        Log.i("B4A", text);
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /**
     * Returns nothing here, while B4A's Msgbox2Async returns the dialog so that it can be passed
     * to WaitFor as the sender filter.
     */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        Activity activity = ba.currentActivity();
        if (activity == null) {
            return;
        }
        // Each button raises msgbox_result with its DialogResponse value, as a WaitFor expects.
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ba.raiseEvent2(dialog, true, "msgbox_result", false, which);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        if (positive.length() > 0) {
            builder.setPositiveButton(positive, answer);
        }
        if (cancel.length() > 0) {
            builder.setNeutralButton(cancel, answer);
        }
        if (negative.length() > 0) {
            builder.setNegativeButton(negative, answer);
        }
        if (icon != null && icon.IsInitialized()) {
            builder.setIcon(new android.graphics.drawable.BitmapDrawable(activity.getResources(), icon.getObject()));
        }
        Msgbox.msgbox = builder.show();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity activity = ba.currentActivity();
        if (activity != null) {
            Msgbox.progress = ProgressDialog.show(activity, "", text, true, cancelable);
        }
    }

    public static void ProgressDialogHide() {
        if (Msgbox.progress != null) {
            Msgbox.progress.dismiss();
            Msgbox.progress = null;
        }
    }

    public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    sub.resume(ba, null);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, milliseconds);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
        ba.waitFor(event, sub, senderFilter);
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static void StartActivity(BA ba, Object module) {
        Intent intent = new Intent(BA.applicationContext, (Class<?>) module);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.context.startActivity(intent);
    }

    public static void StartService(BA ba, Object module) {
        ba.context.startService(new Intent(BA.applicationContext, (Class<?>) module));
    }

    public static void StopService(BA ba, Object module) {
        ba.context.stopService(new Intent(BA.applicationContext, (Class<?>) module));
    }

    public static Object CallSubNew(BA ba, Object module, String sub) {
        return call(module, sub);
    }

    public static Object CallSubNew2(BA ba, Object module, String sub, Object argument) {
        return call(module, sub, argument);
    }

    public static void CallSubDelayed(final BA ba, final Object module, final String sub) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA target = processBA(module);
                if (Service.class.isAssignableFrom((Class<?>) module) && (target == null || target.service == null)) {
                    // The service is started first; the sub runs once its Service_Start has run.
                    ServiceHelper.StarterHelper.callAfterStart((Class<?>) module, new Runnable() {
                        public void run() {
                            call(module, sub);
                        }
                    });
                    StartService(ba, module);
                } else {
                    // A paused activity gets nothing here, because call returns null for it, while
                    // B4A's CallSubDelayed brings that activity to the front and then runs the
                    // sub.
                    call(module, sub);
                }
            }
        });
    }

    // Calls a sub of a module that runs now; a paused activity or a stopped service gets nothing.
    private static Object call(Object module, String sub, Object... arguments) {
        BA target = processBA(module);
        if (target == null || target.isActivityPaused()) {
            return null;
        }
        return target.raiseEvent2(null, true, sub, false, arguments);
    }

    private static BA processBA(Object module) {
        try {
            return (BA) ((Class<?>) module).getField("processBA").get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        InputStream in = File.openInput(dir, fileName);
        try {
            CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
            b.setObject(BitmapFactory.decodeStream(in));
            return b;
        } finally {
            in.close();
        }
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) throws Exception {
        return LoadBitmap(dir, fileName).Resize(width, height, keepAspectRatio);
    }

    public static String SmartStringFormatter(String format, Object value) {
        // "2.5" asks for at least 2 integer digits and at most 5 fraction digits.
        String[] parts = format.split("\\.");
        DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(BA.cul));
        // Only the "n.m" number format is handled here, and a format without a dot throws, while
        // B4A's smart strings also take an empty format and the date, time, datetime and xml
        // formats.
        f.setMinimumIntegerDigits(Integer.parseInt(parts[0]));
        f.setMaximumFractionDigits(Integer.parseInt(parts[1]));
        f.setGroupingUsed(false);
        return f.format(BA.ObjectToNumber(value));
    }
}
