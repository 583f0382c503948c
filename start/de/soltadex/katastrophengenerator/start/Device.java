package de.soltadex.katastrophengenerator.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.soltadex.katastrophengenerator.main;

/**
 * The phone that the app runs on under Robolectric: it launches main, does the host's part (starting
 * the activities and services that the app starts, answering permission requests, letting time
 * pass) and describes the screen as text. Only the steps of the README reach the app.
 */
public class Device {
    /** The radio stream that player plays; the device stands in for it as a one hour stream. */
    public static final String RADIO = "http://stream.sunshine-live.de/trance/mp3-192";

    /**
     * This fixed order decides both which button "answer" clicks and the order in which dialog
     * buttons are printed.
     */
    private static final int[] BUTTONS = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
            DialogInterface.BUTTON_NEGATIVE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity back stack: main comes first, and the last entry is the activity on top.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Holds one controller per service class name, so a second start reuses the running service.
     * The insertion order fixes the order of foreground lines.
     */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * Other apps' intents noted by startActivity; screen prints them once and clears the list.
     */
    private final List<String> opened = new ArrayList<>();
    /**
     * The permission request that was last answered; pendingPermission compares by identity so it
     * is not reported again.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * The number of toasts already printed by screen.
     */
    private int toastsShown;
    /**
     * The number of B4A log lines already printed by screen.
     */
    private int logsShown;

    /** Launches main on a device whose external storage is in the given state (Environment.MEDIA_*). */
    public Device(String storageState) {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c0ffee0d15a");
        // The app reads this state as it starts; MEDIA_UNMOUNTED leads to the SD-card warning
        // dialog.
        ShadowEnvironment.setExternalStorageState(storageState);
        // Registers the stream with ShadowMediaPlayer as 3,600,000 ms long, with a 100 ms
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RADIO), new ShadowMediaPlayer.MediaInfo(3600000, 100));
        // setup() drives main through create, start and resume and makes it visible.
        activities.add(Robolectric.buildActivity(main.class).setup());
        // Lets work that main posted at start run, and launches whatever it starts.
        pass(100);
    }

    public Device() {
        this(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns null once every activity has been finished and removed.
     */
    private Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Lets the given time pass, in steps of a second, doing the host's part after each. */
    public void pass(long milliseconds) {
        // The do-while means pass(0) still idles and settles once. pass(2500) idles 1000, 1000 and
        // then 500 ms, settling after each.
        do {
            long step = Math.min(1000, milliseconds);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            milliseconds -= step;
            settle();
        } while (milliseconds > 0);
    }

    /**
     * Repeats until one round finds nothing to do, because starting or destroying a component can
     * post more work or start further components.
     */
    private void settle() {
        boolean busy = true;
        while (busy) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                // A stop for a service that has no controller is consumed without effect.
                ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                }
                busy = true;
            }
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                startService(intent);
                busy = true;
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                startActivity(intent);
                busy = true;
            }
            Activity top = top();
            // Only the top activity is checked. When it finishes, it is torn down and the one
            // below is restarted and resumed, as after back.
            if (top != null && top.isFinishing()) {
                activities.remove(activities.size() - 1).pause().stop().destroy();
                if (!activities.isEmpty()) {
                    activities.get(activities.size() - 1).restart().resume();
                }
                busy = true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            try {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                // A component whose class cannot be loaded makes the step fail.
                throw new IllegalStateException(e);
            }
            services.put(name, service);
        }
        service.withIntent(intent).startCommand(0, 0);
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        // An intent with no component gets the empty name, so it is treated as another app's
        // screen below.
        String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        // The permission dialog is not a screen here; the request is read later through
        // getLastRequestedPermission.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return;
        }
        if (!name.startsWith(app.getPackageName() + ".")) {
            // Another app's screen (the browser, the settings, the mail program) is only noted.
            String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
            // An entry reads "action data class", plus the subject when there is one; a missing
            // action or data prints as null.
            opened.add(intent.getAction() + " " + intent.getDataString() + " " + name
                    + (subject == null ? "" : " subject: " + subject));
            return;
        }
        if (!activities.isEmpty()) {
            // The old top is only paused and stopped, so settle can restart it when the new one
            // finishes.
            activities.get(activities.size() - 1).pause().stop();
        }
        try {
            activities.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Carries out one step of the README, such as "tap StopALLES" or "wait 600". */
    public void step(String line) {
        // With a limit of 2, only the first word is split off: "tap 1.Persönliche Contest Daten"
        // gives "tap" and the full row name. A blank line leaves an empty command, which reaches
        // default and throws.
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
            case "hold":
                ListView list = menuList();
                int row = row(list, arg);
                // The row view is built fresh from the adapter, so a row that is scrolled off
                // screen can still be tapped. Its position is also passed as its id.
                View view = list.getAdapter().getView(row, null, list);
                if (words[0].equals("tap")) {
                    list.performItemClick(view, row, row);
                } else {
                    AdapterView.OnItemLongClickListener hold = list.getOnItemLongClickListener();
                    hold.onItemLongClick(list, view, row, row);
                }
                break;
            case "menu":
                // Every item whose title matches exactly is clicked; an unknown title does
                // nothing.
                for (MenuItem item : menuItems()) {
                    if (item.getTitle().toString().equals(arg)) {
                        ((org.robolectric.fakes.RoboMenuItem) item).click();
                    }
                }
                break;
            case "answer":
                // The step needs an alert dialog on show. Each of the three buttons whose text
                // equals the argument is clicked.
                AlertDialog dialog = (AlertDialog) shownDialog();
                for (int which : BUTTONS) {
                    if (dialog.getButton(which) != null && dialog.getButton(which).getText().toString().equals(arg)) {
                        dialog.getButton(which).performClick();
                    }
                }
                break;
            case "allow":
            case "deny":
                // The step needs a request that has not been answered yet.
                ShadowActivity.PermissionsRequest request = pendingPermission();
                if (words[0].equals("allow")) {
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                }
                int[] results = new int[request.requestedPermissions.length];
                // 0 and -1 are the values of PERMISSION_GRANTED and PERMISSION_DENIED, given once
                // for each requested permission.
                java.util.Arrays.fill(results, words[0].equals("allow") ? 0 : -1);
                answered = request;
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            case "open":
                // A tap on a notification sends its tap intent; the phone then takes away an auto-cancel one.
                NotificationManager nm = app.getSystemService(NotificationManager.class);
                for (StatusBarNotification n : nm.getActiveNotifications()) {
                    // The argument is the notification id, as in "open 8".
                    if (n.getId() == Integer.parseInt(arg)) {
                        try {
                            n.getNotification().contentIntent.send();
                        } catch (android.app.PendingIntent.CanceledException e) {
                            throw new IllegalStateException(e);
                        }
                        if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                            nm.cancel(n.getId());
                        }
                    }
                }
                break;
            case "wait":
                // The argument is in seconds and may be a fraction: "wait 0.5" passes 500 ms.
                // return skips the extra 10 ms that other steps add.
                pass((long) (Double.parseDouble(arg) * 1000));
                return;
            case "back":
                // If this finishes the activity, the pass(10) below pops it from the stack.
                top().onBackPressed();
                break;
            case "launch":
                // The launcher opens main again in the same process, as after "back".
                startActivity(new Intent(app, main.class));
                break;
            case "cell":
                // The argument is "column row": "cell 2 5" clicks the third cell of the sixth row.
                // Child 0 of the table is the header and child 1 is the list of rows.
                String[] at = arg.split("\\s+");
                ListView rows = (ListView) table().getChildAt(1);
                ViewGroup cells = (ViewGroup) rows.getAdapter().getView(Integer.parseInt(at[1]), null, rows);
                cells.getChildAt(Integer.parseInt(at[0])).performClick();
                break;
            case "header":
                ((ViewGroup) table().getChildAt(0)).getChildAt(Integer.parseInt(arg)).performClick();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        // Lets posted events run and settles any components that the step started or stopped.
        pass(10);
    }

    private ListView menuList() {
        for (View v : views(top().getWindow().getDecorView())) {
            // A ListView directly inside a LinearLayout is the table's row list, so it is skipped
            // in favour of the menu.
            if (v instanceof ListView && !(v.getParent() instanceof LinearLayout)) {
                return (ListView) v;
            }
        }
        throw new IllegalStateException("no list on the screen");
    }

    private LinearLayout table() {
        for (View v : views(top().getWindow().getDecorView())) {
            // Returns null when no table is on screen, and then the cell and header steps fail.
            if (v instanceof LinearLayout && v.getParent() instanceof anywheresoftware.b4a.BALayout) {
                return (LinearLayout) v;
            }
        }
        return null;
    }

    /**
     * "#3" returns 3 with no range check. Any other text selects the first row whose first
     * TextView, in depth-first order, starts with it.
     */
    private static int row(ListView list, String which) {
        if (which.startsWith("#")) {
            return Integer.parseInt(which.substring(1));
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).get(0).startsWith(which)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no row " + which);
    }

    private List<MenuItem> menuItems() {
        // A fresh menu is built on each call, so it reflects whatever onCreateOptionsMenu adds at
        // that moment.
        RoboMenu menu = new RoboMenu(top());
        top().onCreateOptionsMenu(menu);
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i));
        }
        return items;
    }

    /** The message box on top. */
    private static Dialog shownDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it must be excluded by name. Keeping the last
            // match picks the most recently recorded dialog.
            if (d.isShowing() && d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
                found = d;
            }
        }
        return found;
    }

    private ShadowActivity.PermissionsRequest pendingPermission() {
        ShadowActivity.PermissionsRequest request = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        // Returns null when nothing was requested or when the last request has already been
        // answered.
        return request == answered ? null : request;
    }

    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // Walks the tree depth-first with the parent first, but never enters a ListView: rows are
        // read through its adapter instead.
        if (root instanceof ViewGroup && !(root instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : views(root)) {
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** The screen as text, with what happened since the last call: toasts, log lines, opened pages. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        if (top != null) {
            line(out, "activity: " + top.getClass().getSimpleName() + " title: " + top.getTitle());
            LinearLayout table = null;
            for (View v : views(top.findViewById(android.R.id.content))) {
                // Table cells sit in LinearLayouts and are left out, as are empty TextViews.
                if (v instanceof TextView && !(v.getParent() instanceof LinearLayout) && ((TextView) v).length() > 0) {
                    line(out, "label: " + ((TextView) v).getText());
                } else if (v instanceof WebView) {
                    web(out, (WebView) v);
                } else if (v instanceof ListView && !(v.getParent() instanceof LinearLayout)) {
                    ListView list = (ListView) v;
                    // Every adapter row is listed, not only those that are visible.
                    for (int i = 0; i < list.getAdapter().getCount(); i++) {
                        line(out, "list: #" + i + " " + String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
                    }
                    // The table shows while the list is behind it.
                    table = table();
                    ViewGroup parent = (ViewGroup) list.getParent();
                    // The table counts as shown only when it comes after the list in the same
                    // parent. A table with another parent has index -1 and is not listed.
                    if (table != null && parent.indexOfChild(list) < parent.indexOfChild(table)) {
                        ListView rows = (ListView) table.getChildAt(1);
                        line(out, "table: " + String.join(" | ", texts(table.getChildAt(0))) + " ("
                                + rows.getAdapter().getCount() + " rows)");
                    }
                }
            }
            List<String> titles = new ArrayList<>();
            for (MenuItem item : menuItems()) {
                titles.add(item.getTitle().toString());
            }
            // An empty text is dropped by line, so no menu line appears when the menu has no
            // items.
            line(out, titles.isEmpty() ? "" : "menu: " + String.join(" | ", titles));
        }
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ProgressDialog && shown.isShowing()) {
                line(out, "progress: " + shadowOf((ProgressDialog) shown).getMessage());
            } else if (shown instanceof AlertDialog && shown.isShowing()) {
                AlertDialog dialog = (AlertDialog) shown;
                StringBuilder buttons = new StringBuilder();
                for (int which : BUTTONS) {
                    if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE) {
                        buttons.append(' ').append(dialog.getButton(which).getText());
                    }
                }
                line(out, "dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage() + " |" + buttons);
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // The counter stays advanced, so each toast is printed by one call only.
        for (; toastsShown < toasts.size(); toastsShown++) {
            line(out, "toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text"));
        }
        // Only the tag B4A is read, so the B4ARuntime lines that the BA stub logs never appear
        // here.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("B4A");
        for (; logsShown < logs.size(); logsShown++) {
            line(out, "log: " + logs.get(logsShown).msg);
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Integer> foreground = new ArrayList<>();
        for (ServiceController<? extends Service> service : services.values()) {
            Notification n = shadowOf(service.get()).getLastForegroundNotification();
            if (n != null && !shadowOf(service.get()).isForegroundStopped()) {
                int id = shadowOf(service.get()).getLastForegroundNotificationId();
                // The ids of foreground notifications are collected so that the same notification
                // is not printed again from NotificationManager.
                foreground.add(id);
                line(out, "foreground " + id + ": " + describe(n));
            }
        }
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (!foreground.contains(n.getId())) {
                line(out, "notification " + n.getId() + ": " + describe(n.getNotification()));
            }
        }
        for (String o : opened) {
            line(out, "opened: " + o);
        }
        opened.clear();
        // Unlike toasts, an unanswered request is listed on every call.
        ShadowActivity.PermissionsRequest request = pendingPermission();
        if (request != null) {
            line(out, "permission asked: " + String.join(" ", request.requestedPermissions));
        }
        return out.toString();
    }

    private static void web(StringBuilder out, WebView web) {
        // A loaded URL is shown as it is. Otherwise the HTML given to loadDataWithBaseURL is
        // reduced to text: the head is dropped, tags become spaces and runs of whitespace
        // collapse. "<head>x</head><h1>Hi</h1> there" gives "Hi there".
        if (!"about:blank".equals(web.getUrl()) && web.getUrl() != null) {
            line(out, "web: " + web.getUrl());
        } else if (shadowOf(web).getLastLoadDataWithBaseURL() != null) {
            String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
            line(out, "web: " + html.replaceAll("(?s)<head>.*</head>", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        }
    }

    private static String describe(Notification n) {
        // A missing title or text prints as null.
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private static void line(StringBuilder out, String text) {
        if (!text.isEmpty()) {
            out.append(text).append('\n');
        }
    }
}
