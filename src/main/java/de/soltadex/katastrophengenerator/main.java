/*
 * Main screen of an Android app that builds emergency-radio contest scenarios from a spreadsheet
 * of text templates and shows them through a menu list and a WebView. The lifecycle methods in the
 * upper part create one BA for the whole process and one BA per activity instance. They wait until
 * the root layout has a measured size, then raise events by lowercase name, such as
 * activity_create and activity_resume, which correspond to the static underscore methods below.
 * Those handlers share their state through static fields and through mostCurrent, so they only
 * work while an instance is current. Startup loads the workbook into table0 and builds the menu
 * list. Choosing a disaster fills dozens of static fields with random table cells, and _ersetzen
 * and _ersetzen_html then put those values into that disaster's message templates.
 */
package de.soltadex.katastrophengenerator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.WorkbookWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds both the state of one activity instance and, in static fields, the state shared by all
 * instances; mostCurrent points at the instance that the static handlers act on.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; the static
     * handlers dereference it without null checks, so they expect an active instance.
     */
    public static main mostCurrent;
    /**
     * Shared by all instances: reset to false in each onCreate and set once WaitForLayout sees a
     * nonzero width, so the poll stops and afterFirstLayout runs once per creation.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process has been raised; it is passed as the
     * firsttime argument and cleared right after that event.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the process-wide defaults are assigned once per
     * process, however many activity instances are created.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Built by the first onCreate of the process and reused afterwards; it outlives activity
     * instances and carries the event dispatch used by the static handlers.
     */
    public static BA processBA;
    /**
     * Per-instance BA built in afterFirstLayout; it stays null until the first layout is done,
     * which onResume checks before posting a resume message.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real menu entries in onCreateOptionsMenu; it stays
     * null until the first item is added.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak handle to an instance that paused without finishing; the next onCreate finishes it, so
     * a newly created main screen does not leave an older copy alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * leaves mostCurrent in place.
     */
    public static boolean dontPause;
    public static RuntimePermissions _rp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            // Only the first activity instance of the process builds processBA; loadHtSubs
            // registers this class's methods so that events can later be raised by name, and the
            // display density becomes the scale for dip values.
            processBA = new BA(this.getApplicationContext(), null, null, "de.soltadex.katastrophengenerator",
                    "de.soltadex.katastrophengenerator.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            // The previous instance is finished only if it still exists and is not this very
            // object, so a recreated screen does not leave two live copies.
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // Events stay paused until afterFirstLayout or a ResumeMessage clears the flag, so nothing
        // reaches the handlers before the activity BA exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the old activity BA; afterFirstLayout installs a new weak link for
        // this instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        // The BALayout is the root view that all later views of this screen go into, including
        // table0 and the Menue layout.
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true; the helper also
        // receives the same runnable.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Polls every 5 ms on the main handler until the current instance's layout has a nonzero
     * width, then pins the layout parameters to the measured size and hands over to
     * afterFirstLayout.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // A queued run that arrives after creation has already started ends here, so
            // afterFirstLayout is not entered twice.
            if (afterFirstLayout) {
                return;
            }
            // onPause clears mostCurrent, so a poll still queued after the activity paused simply
            // stops.
            if (mostCurrent == null) {
                return;
            }
            // retry until the layout has been measured
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Writing the measured height and width back into the layout parameters keeps the root
            // at its first measured size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Completes creation once the root has a size: it builds the activity BA and ActivityWrapper,
     * resets view ids, initializes the process globals and then the instance globals, raises
     * activity_create with isFirst, and finally unpauses and raises activity_resume.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while the poll waited; in that case the older
        // one does nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "de.soltadex.katastrophengenerator",
                "de.soltadex.katastrophengenerator.main");
        // The shared process BA only keeps a weak reference, so it does not hold this instance's
        // BA alive after the activity is gone.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarting view ids at 0 gives every new instance the same id sequence for the views it
        // creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE hands all runtime objects
        // over before the activity wrapper is initialized again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "de.soltadex.katastrophengenerator.main", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before activity_create runs, because the startup sub reads
        // static fields such as _versiona and _test through the menu builder.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // Dispatches to _activity_create with isFirst, which starts the startup resumable sub.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create runs app code; if another instance became current in the meantime, this
        // one neither unpauses nor raises resume.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection because it exists only from Honeycomb
        // on; calling it makes the system rebuild the options menu from the items added during
        // activity_create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<B4AMenuItem>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when a handler for
            // activity_actionbarhomeclick exists; a failure is printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu building completely; none of the collected items
        // are added then.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // Items flagged addToBar are shown in the action bar when there is room; on
                    // platforms before Honeycomb this step is skipped.
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi,
                                MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item gets its own listener carrying the lower-cased event name; _loadmenue
            // passes Hilfe for all four entries, so every entry raises hilfe_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook may change the menu before it is shown; the menu is always reported as ready to
        // display.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus event is forwarded only when a handler with that name is registered.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Turns a menu click into the event <eventName>_click with the item title as sender;
     * _hilfe_click reads that title through Sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returning true marks the click as handled, so the activity's onOptionsItemSelected
            // is not called for these items.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Returns this activity's class, which other modules pass to start it, and which _loadtable
     * passes when initializing table0.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * The lookups for activity_keypress and activity_keyup are done on the first key event and
     * cached; null means not looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // on newer devices the back key is handled after the current event has been dispatched
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The runnable carries the key code because it runs after onKeyDown has already
                // returned true to the system.
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            // Other keys are handled inline, so the handler's answer can still let the default key
            // handling run.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Runs the keypress handler either from the posted back-key path through run or inline through
     * runDirectly; the handler's answer is read the same way in both cases.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A handler returning null or true consumes the key; false on the back key closes the
            // screen here, because in the posted path the default back handling was already
            // skipped.
            if (res == null || res) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        // mostCurrent was just checked to be this instance, so the pause event is raised for this
        // screen.
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // With dontPause the activity stays marked as running and mostCurrent is kept, so the
        // static handlers still reach this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A paused but unfinished instance is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<Activity>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { // null while the activity is still waiting for its first layout
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the activity weakly so a queued message does not keep a destroyed instance alive; it
     * fires only if that same instance is still current when it runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            main current = mostCurrent;
            if (current == null || current != activity.get()) {
                return;
            }
            // The activity is unpaused before activity_resume is raised, so events raised by the
            // resume handler itself are delivered.
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // The log call sits between the two checks; the second check repeats the test before
            // the event is raised.
            if (current != mostCurrent) {
                return;
            }
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, handled by _globals, which gives the current instance new view
     * wrappers and a new table; it runs for every new instance, unlike the process globals.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // One event is raised per permission, in order.
            Object[] o = new Object[]{permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Checks the mostCurrent field of this class and of four other activity classes; any one that
     * is set means that screen has not paused since it last resumed.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null || medieninfo.mostCurrent != null || persondata.mostCurrent != null
                || sprachtrainer.mostCurrent != null || speicherzugriff.mostCurrent != null;
    }

    /**
     * Runs every module's process globals once per process in a fixed order; the flag is set
     * before the calls, so an exception is rethrown unchecked and the initialization is not tried
     * again.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                httputils2service._process_globals();
                dateutils._process_globals();
                _process_globals();
                medieninfo._process_globals();
                player._process_globals();
                frank._process_globals();
                persondata._process_globals();
                statemanager._process_globals();
                starter._process_globals();
                sprachtrainer._process_globals();
                speicherzugriff._process_globals();
                xuiviewsutils._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public Common __c = null;
    /**
     * Version text shown in the menu list, in the update entry and in the label set by
     * _htmlansichten.
     */
    public static String _versiona = "";
    public static Phone.PhoneVibrate _vib = null;
    public static Phone _p = null;
    /**
     * Developer mode: adds extra menu entries and toasts; it is toggled by a long click on the
     * first list entry and reset to false by _process_globals.
     */
    public static boolean _test = false;
    public WebViewWrapper _webview1 = null;
    public static int _abstandzwischenspruchen = 0;
    /**
     * Holds the whole workbook sheet after _loadtable; every generator lookup reads a cell through
     * _getvalue(column, row).
     */
    public table _table0 = null;
    public ListViewWrapper _listview1 = null;
    public b4xdialog _dialog = null;
    public B4XViewWrapper _base = null;
    /**
     * Set to the current time when the contest is started from the list; _contestfortschritt
     * derives the end time from it.
     */
    public static long _conteststartzeit = 0L;
    public static long _contestendezeit = 0L;
    public static long _contestlaufzeit = 0L;
    public static long _zeitpunktderletztenmeldung = 0L;
    public static String _htmlformular = "";
    public static B4XViewWrapper.XUI _xui = null;
    /**
     * Index of the chosen disaster; its templates are read from table column _katastrophennummer +
     * 2, so disaster 3 reads column 5.
     */
    public static int _katastrophennummer = 0;
    public static long _heute = 0L;
    public static IntentWrapper _oldintent = null;
    public b4xlongtexttemplate _longtexttemplate = null;
    public LabelWrapper _label11 = null;
    public ButtonWrapper _buttonversion = null;
    /**
     * Set to true when the disaster list is opened and back to false by the Zurück entry;
     * _auswahlliste1_einlesen uses it to show either the selection entry or the contest start and
     * stop entries.
     */
    public static boolean _katastropheausgewalt = false;
    public static boolean _contestbeendet = false;
    public static boolean _contestlauft = false;
    public static boolean _andflmsgvorhanden = false;
    public static int _notfunknummer = 0;
    /**
     * Thirteen analogue message texts after generation and an empty array before;
     * _notfunkspruchdigital holds the matching thirteen HTML forms.
     */
    public static String[] _notfunkspruch = null;
    public static String[] _notfunkspruchdigital = null;
    /**
     * App icon scaled to 24 dip, loaded in _process_globals and loaded again on the first
     * activity_create.
     */
    public static CanvasWrapper.BitmapWrapper _smiley = null;
    /**
     * The fields from here to _anzeigetext are filled by the contest generator and read by
     * _ersetzen; each name ending in g is read from the same random row as its plain counterpart,
     * but from column 32 instead of 30.
     */
    public static String _dvorname1 = "";
    public static String _dvorname2 = "";
    public static String _dvorname3 = "";
    public static String _dvorname1g = "";
    public static String _dvorname2g = "";
    public static String _dvorname3g = "";
    public static String _dnachname1 = "";
    public static String _dnachname2 = "";
    public static String _dnachname3 = "";
    public static String _dstrasse1 = "";
    public static String _dstrasse2 = "";
    public static String _dstrasse3 = "";
    public static String _demail1 = "";
    public static String _demail2 = "";
    public static String _demail3 = "";
    public static String _dhausnummer1 = "";
    public static String _dhausnummer2 = "";
    public static String _dhausnummer3 = "";
    public static String _dstadt1 = "";
    public static String _dstadt2 = "";
    public static String _dstadt3 = "";
    public static String _dstadt4 = "";
    public static String _dadresse1 = "";
    public static String _dadresse2 = "";
    public static String _dadresse3 = "";
    public static String _pressemeldung = "";
    public static String _wname1 = "";
    public static String _wname2 = "";
    public static String _wname3 = "";
    public static String _wstadt1 = "";
    public static String _wstadt2 = "";
    public static String _wstadt3 = "";
    public static String _wadresse1 = "";
    public static String _wadresse2 = "";
    public static String _wadresse3 = "";
    public static String _wland = "";
    public static String _demail = "";
    public static String _hilfsmittel1 = "";
    public static String _hilfsmittel2 = "";
    public static String _hilfsmittel3 = "";
    public static String _hilfsmittel4 = "";
    public static String _medikament1 = "";
    public static String _medikament2 = "";
    public static String _medikament3 = "";
    public static String _medikament4 = "";
    public static String _herzwunsch = "";
    public static String _motivationsspruch = "";
    public static String _werbespruch1 = "";
    public static String _werbespruch2 = "";
    public static String _dgewasser1 = "";
    public static String _dgewasser2 = "";
    public static String _dgewasser3 = "";
    public static String _wanderproblem1 = "";
    public static String _wanderproblem2 = "";
    public static String _abmeldung = "";
    public static String _contestabmeld = "";
    public static String _contestname = "";
    public static String _gruppe5 = "";
    public static String _gruppe51 = "";
    public static String _gps1 = "";
    public static String _katastrophe = "";
    public static String _dwaiserspruch = "";
    public static String _vorname = "";
    public static String _nachname = "";
    public static String _hausnummer = "";
    /**
     * During generation the operator fields are set to fixed words, so a template's Call1
     * placeholder becomes the word Rufzeichen.
     */
    public static String _rufzeichen = "";
    public static String _standort = "";
    public static String _stadt = "";
    public static String _geschlecht = "";
    public static String _plz = "";
    public static String _geburtsjahr = "";
    public static String _land = "";
    public static String _strasse = "";
    public static String _email = "";
    public static String _heimat_locator = "";
    /**
     * Copied into _gps1 by the generator, which in turn replaces the Gps11 placeholder.
     */
    public static String _gps_standort = "";
    public static String _antenne = "";
    public static String _transceiver = "";
    public static String _gegenstation = "";
    public static String _endzielstation = "";
    public static String _anzeigetext = "";
    public httputils2service _httputils2service = null;
    public dateutils _dateutils = null;
    public medieninfo _medieninfo = null;
    public player _player = null;
    public frank _frank = null;
    public persondata _persondata = null;
    public statemanager _statemanager = null;
    public starter _starter = null;
    public sprachtrainer _sprachtrainer = null;
    public speicherzugriff _speicherzugriff = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Starts the startup sub with no parent object; the sub reaches the instance only through
     * mostCurrent.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null, _firsttime);
        rsub.resume(processBA, null);
    }

    /**
     * State machine for startup: each case runs one step and sets the next state. A step that
     * calls Sleep or WaitFor sets its follow-up state and returns, and the runtime later calls
     * resume again, which continues there; state -1 ends the sub.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        main parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(main parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // The progress dialog stays up until the last step hides it; _base wraps
                        // the activity view so the selection dialog can attach to it.
                        Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("Initialisierung"),
                                false);
                        mostCurrent._base = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                mostCurrent._activity.getObject());
                        mostCurrent._dialog._initialize(mostCurrent.activityBA, mostCurrent._base);
                        mostCurrent._dialog._title = "Auswahl";
                        // The current time is kept in _heute; _globals resets it to 0 for each new
                        // instance before this runs.
                        _heute = DateTime.getNow();
                        continue;
                    case 1:
                        this.state = 4;
                        // Only the first creation in the process loads the smiley bitmap again;
                        // _process_globals has already loaded it once.
                        if (_firsttime) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        _smiley = Common.LoadBitmapResize(File.getDirAssets(), "icon.png", Common.DipToCurrent(24),
                                Common.DipToCurrent(24), false);
                        continue;
                    case 4:
                        // External storage is checked for writing and then for reading; each
                        // failure only shows a message, and startup carries on either way.
                        this.state = File.getExternalWritable() ? 8 : 6;
                        continue;
                    case 6:
                        this.state = 9;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Ich kann nicht auf die SD-Card schreiben. Bitte der App alle n\u00f6tigen Rechte geben"),
                                BA.ObjectToCharSequence("A c h t u n g"), processBA);
                        continue;
                    case 8:
                        this.state = 9;
                        Common.LogImpl("7131086", "Speicher beschreibbar", Colors.Green);
                        continue;
                    case 9:
                        this.state = File.getExternalReadable() ? 13 : 11;
                        continue;
                    case 11:
                        this.state = 14;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Ich kann nicht von der SD-Card lesen. Bitte der App alle n\u00f6tigen Rechte geben"),
                                BA.ObjectToCharSequence("A c h t u n g"), processBA);
                        continue;
                    case 13:
                        this.state = 14;
                        Common.LogImpl("7131093", "Speicher lesbar", Colors.Green);
                        continue;
                    case 14:
                        this.state = -1;
                        // Sleep(0) yields to the message loop once, so the progress dialog can
                        // appear before the workbook is parsed.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 15;
                        return;
                    case 15:
                        this.state = -1;
                        // Sheet 0 of the asset workbook becomes table0; _loadtable adds it as a
                        // full-size view before LoadLayout adds the menu views.
                        _loadtable(File.getDirAssets(), "db-katastrophentexte.xls", 0);
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 16;
                        return;
                    case 16:
                        this.state = -1;
                        // frank._idnummer runs before the layout is loaded and receives the
                        // activity BA.
                        frank._idnummer(mostCurrent.activityBA);
                        // _globals creates only empty wrappers; the layout has to load before
                        // _webview1 and _listview1 are used further down in this step.
                        mostCurrent._activity.LoadLayout("Menue", mostCurrent.activityBA);
                        mostCurrent._webview1.LoadHtml("<html><body><strong><center>Herzlich Willkommen beim HNDX - Notfunkcontest</center></strong></body></html>");
                        mostCurrent._webview1.LoadHtml("<html><body><h2><bold><font color = green>Herzlich Willkommen beim HNDX - Notfunkcontest</font></bold></h2></body></html>");
                        B4XViewWrapper.XUI.SetDataFolder("kvs");
                        // The menu list is built only now, after the table is loaded and the
                        // layout exists, so its items can be clicked right away.
                        _auswahlliste1_einlesen();
                        // Adds the options-menu items; they become visible once afterFirstLayout
                        // asks the system to rebuild the menu.
                        _loadmenue();
                        Common.LogImpl("7131124",
                                "Persondata-Table0.Size: " + BA.NumberToString(mostCurrent._table0._size()), 0);
                        // Closes the dialog opened in state 0; states 6 and 11 do not stop
                        // startup, so this line is reached on every path.
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Nothing is saved on pause; the contest state lives in static fields and lasts only as long
     * as the process.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Empty; the permission results reach the resume sub through its WaitFor on this event name.
     */
    public static void _activity_permissionresult(String _permission, boolean _result) throws Exception {
    }

    /**
     * Runs on every resume: logs a new notification-started intent once, then requests each listed
     * permission in turn.
     */
    public static void _activity_resume() throws Exception {
        ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
        rsub.resume(processBA, null);
    }

    /**
     * The group8 fields drive a loop over the permission names: state 16 tests the index, 10
     * requests and waits, 18 stores the answer, 11 checks it and 17 moves to the next name.
     */
    public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
        main parent;
        IntentWrapper _in = null;
        Object[] group8;
        int groupLen8;
        int index8;
        String _permission = "";
        boolean _result = false;

        public ResumableSub_Activity_Resume(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _in = mostCurrent._activity.GetStartingIntent();
                        continue;
                    case 1:
                        // only react to an intent that was not handled before
                        this.state = 8;
                        if (_in.IsInitialized() && !_in.equals(_oldintent)) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 4;
                        // Remembering the intent means a later resume with the same starting
                        // intent skips the notification check.
                        _oldintent = _in;
                        continue;
                    case 4:
                        this.state = 7;
                        // A Notification_Tag extra marks an intent that came from a notification;
                        // its tag is only logged.
                        if (_in.HasExtra("Notification_Tag")) {
                            this.state = 6;
                        }
                        continue;
                    case 6:
                        this.state = 7;
                        Common.LogImpl("7196616", "Activity started from notification. Tag: "
                                + BA.ObjectToString(_in.GetExtra("Notification_Tag")), 0);
                        continue;
                    case 7:
                        this.state = 8;
                        continue;
                    case 8:
                        this.state = 15;
                        // Only fine location is requested; more names in this array are handled by
                        // the same loop.
                        group8 = new Object[]{"android.permission.ACCESS_FINE_LOCATION"};
                        index8 = 0;
                        groupLen8 = group8.length;
                        this.state = 16;
                        continue;
                    case 10:
                        this.state = 11;
                        // CheckAndRequest raises activity_permissionresult either at once, if
                        // already granted, or after the system dialog; WaitFor suspends the sub
                        // until that event arrives.
                        starter._rp.CheckAndRequest(processBA, _permission);
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        this.state = 18;
                        return;
                    case 11:
                        this.state = 14;
                        if (!_result) {
                            this.state = 13;
                        }
                        continue;
                    case 13:
                        this.state = 14;
                        // Returning without a pending wait ends the sub for good, so a denied
                        // permission stops any later names in the group from being requested.
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Bitte alle App-Berechtigungen einschalten!"),
                                false);
                        return;
                    case 14:
                        this.state = 17;
                        continue;
                    case 15:
                        this.state = -1;
                        continue;
                    case 16:
                        this.state = 15;
                        if (index8 < groupLen8) {
                            this.state = 10;
                            _permission = BA.ObjectToString(group8[index8]);
                        }
                        continue;
                    case 17:
                        this.state = 16;
                        index8++;
                        continue;
                    case 18:
                        this.state = 11;
                        // The event arguments arrive in result: index 0 holds the permission name,
                        // index 1 the granted flag.
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 19;
                        return;
                    case 19:
                        this.state = 11;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Appends text to a file as UTF-8 in append mode, so existing content stays; with the
     * line-break flag a newline goes first, e.g. appending B to a file holding A gives A, a
     * newline and B, while without the flag it gives AB.
     */
    public static String _appendtotextfile(String _tdir, String _tfilename, String _text, boolean _zeilenumbruch)
            throws Exception {
        String _textv = _zeilenumbruch ? "\n" + _text : _text;
        File.OutputStreamWrapper _out = File.OpenOutput(_tdir, _tfilename, true);
        byte[] _buffer = _textv.getBytes("utf8");
        _out.WriteBytes(_buffer, 0, _buffer.length);
        _out.Close();
        return "";
    }

    /**
     * Rebuilds the whole menu list; each entry's value is the key that _listview1_itemclick maps
     * to an action, and the single-line section headers use value 0, which only vibrates.
     */
    public static String _auswahlliste1_einlesen() throws Exception {
        mostCurrent._listview1.Clear();
        mostCurrent._listview1.setColor(Colors.Black);

        // Text size, colour and gravity are set on the shared single-line and two-line layouts
        // before items are added, so they apply to every row of that kind.
        LabelWrapper _singlelinelabel = mostCurrent._listview1.getSingleLineLayout().Label;
        _singlelinelabel.setTextSize(30.0f);
        _singlelinelabel.setTextColor(Colors.Magenta);
        _singlelinelabel.setGravity(Gravity.CENTER);

        LabelWrapper _firstlinelabel = mostCurrent._listview1.getTwoLinesLayout().Label;
        _firstlinelabel.setTextSize(22.0f);
        _firstlinelabel.setTextColor(Colors.White);

        LabelWrapper _secondlinelabel = mostCurrent._listview1.getTwoLinesLayout().SecondLabel;
        _secondlinelabel.setTextSize(14.0f);
        _secondlinelabel.setTextColor(Colors.Yellow);

        mostCurrent._listview1.AddSingleLine2(BA.ObjectToCharSequence("Betatest-" + _versiona), 0);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Hinweise f\u00fcr Betatester"),
                BA.ObjectToCharSequence("Version: " + _versiona), 57);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Sinn, Ziel und Bedienung der App"),
                BA.ObjectToCharSequence("Version: " + _versiona), 984);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Versionshinweise"),
                BA.ObjectToCharSequence("Was gibts neues in der App"), 58);

        mostCurrent._listview1.AddSingleLine2(BA.ObjectToCharSequence("Contest"), 0);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("1.Pers\u00f6nliche Contest Daten"),
                BA.ObjectToCharSequence("Ihre Daten"), 998);
        // Before a disaster is chosen only the selection entry is offered; afterwards it is
        // replaced by the start entry, while the contest is not running, and the stop entry.
        if (!_katastropheausgewalt) {
            mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("3. Katastrophenauswahl"),
                    BA.ObjectToCharSequence("W\u00e4hle hier die Katastrophe aus die du bearbeiten m\u00f6chtest"), 51);
        }
        Common.LogImpl("729818908", "KatastropheAusgewalt: " + BA.ObjectToString(_katastropheausgewalt), 0);
        if (_katastropheausgewalt && !_contestlauft) {
            mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("4. Contest HIER Starten"),
                    BA.ObjectToCharSequence("Contest beginnt Jetzt"), 990);
        }
        if (_katastropheausgewalt) {
            mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("5. Contest beenden / abbrechen"),
                    BA.ObjectToCharSequence("Contest endet allein nach 12 Mitteilungen"), 989);
        }
        // Value 102 makes the click handler call StopAll in the player module.
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("StopALLES"),
                BA.ObjectToCharSequence("GPS, Radio und Contest"), 102);

        mostCurrent._listview1.AddSingleLine2(BA.ObjectToCharSequence("Extras"), 0);
        // Value 994 opens the ADIF format page in the browser.
        if (_test) { // only visible in developer mode
            mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("ADIF-Logbuch-Datenformat"),
                    BA.ObjectToCharSequence(""), 994);
        }
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Solarwetter"),
                BA.ObjectToCharSequence("https://www.hamqsl.com/solarvhf.php"), 996);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Sprachtrainer"),
                BA.ObjectToCharSequence("ENG - DEU"), 103);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Speicherzugriff"),
                BA.ObjectToCharSequence("Playing music - InternetRadio"), 104);

        mostCurrent._listview1.AddSingleLine2(BA.ObjectToCharSequence("Internet"), 0);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("momentan aktive Afu-B\u00e4nder"),
                BA.ObjectToCharSequence("Wo ist jetzt Betrieb"), 995);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("HNDX-Rufzeichenliste"),
                BA.ObjectToCharSequence("https://www.hndx.de/hotel-november-rufzeichen/#page-content"), 993);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("VOACAP Online for 11M "),
                BA.ObjectToCharSequence("https://www.voacap.com/11m/"), 999);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("KiwiSDR"),
                BA.ObjectToCharSequence("Kontrolliere Signal und Reichweite"), 1000);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Internet-Radio AN"),
                BA.ObjectToCharSequence("Playing music - InternetRadio"), 987);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Internet-Radio AUS"),
                BA.ObjectToCharSequence("Stop music - InternetRadio"), 988);

        mostCurrent._listview1.AddSingleLine2(BA.ObjectToCharSequence("Informationen"), 0);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Datenschutz"),
                BA.ObjectToCharSequence("Datenschutzinformation lt. DSGVO"), 56);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Impressum"),
                BA.ObjectToCharSequence("Max Mustermann; Beispielverein"), 55);
        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Update"),
                BA.ObjectToCharSequence("Sie haben Ver: " + _versiona), 997);
        // Values 990 and 989 are the same keys as the normal start and stop entries, so these
        // developer entries do exactly the same.
        if (_test) { // only visible in developer mode
            mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Entwickler - Contest AN"),
                    BA.ObjectToCharSequence(""), 990);
        }
        if (_test) {
            mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Entwickler - Contest AUS"),
                    BA.ObjectToCharSequence(""), 989);
        }
        if (_test) {
            mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Entwickler - ZurTabelle"),
                    BA.ObjectToCharSequence("list beenden"), 100);
        }
        // With a disaster chosen and developer mode off, the rows are header 0, three info rows,
        // the Contest header at 4 and personal data at 5, so position 6 is the start entry while
        // the contest is not running, or else the stop entry.
        if (_katastropheausgewalt) {
            mostCurrent._listview1.SetSelection(6);
        }
        return "";
    }

    /**
     * Starts the generator sub, which fills the scenario fields from random table cells and then
     * builds both message arrays.
     */
    public static void _contest_daten_erstellen() throws Exception {
        ResumableSub_Contest_Daten_erstellen rsub = new ResumableSub_Contest_Daten_erstellen(null);
        rsub.resume(processBA, null);
    }

    /**
     * Generator state machine: state 0 picks every random value and fills both template arrays,
     * the loop states 9, 3 and 10 wrap each digital text in the HTML form, and the last states log
     * the result and hide the progress dialog.
     */
    public static class ResumableSub_Contest_Daten_erstellen extends BA.ResumableSub {
        main parent;
        int _index = 0;
        String _m0 = "";
        String _m1 = "";
        String _m2 = "";
        String _m3 = "";
        String _m4 = "";
        String _m5 = "";
        String _m6 = "";
        String _m7 = "";
        String _m8 = "";
        String _m9 = "";
        int _i = 0;
        int step26;
        int limit26;
        int step34;
        int limit34;

        public ResumableSub_Contest_Daten_erstellen(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0: {
                        this.state = 1;
                        table table0 = mostCurrent._table0;
                        Common.ProgressDialogShow2(mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Contestdaten werden generiert"), false);
                        // Common.Rnd returns a value from the lower bound up to one below the
                        // upper bound, so Rnd(1, 100) picks rows 1 to 99.
                        _index = Common.Rnd(1, 100);
                        // Each given name and its g variant come from the same random row, so the
                        // pair read from columns 32 and 30 belongs together.
                        _dvorname1g = table0._getvalue(32, _index);
                        _dvorname1 = table0._getvalue(30, _index);
                        _index = Common.Rnd(1, 100);
                        _dvorname2g = table0._getvalue(32, _index);
                        _dvorname2 = table0._getvalue(30, _index);
                        _index = Common.Rnd(1, 100);
                        _dvorname3g = table0._getvalue(32, _index);
                        _dvorname3 = table0._getvalue(30, _index);
                        _index = Common.Rnd(1, 100);
                        // Surnames, streets, house numbers and addresses are drawn independently
                        // of each other, each with its own Rnd call.
                        _dnachname1 = table0._getvalue(31, Common.Rnd(0, 100));
                        _dnachname2 = table0._getvalue(31, Common.Rnd(0, 100));
                        _dnachname3 = table0._getvalue(31, Common.Rnd(0, 100));
                        _dstrasse1 = table0._getvalue(33, Common.Rnd(0, 100));
                        _dstrasse2 = table0._getvalue(33, Common.Rnd(0, 100));
                        _dstrasse3 = table0._getvalue(33, Common.Rnd(0, 100));
                        _dhausnummer1 = BA.NumberToString(Common.Rnd(0, 100));
                        _dhausnummer2 = BA.NumberToString(Common.Rnd(0, 100));
                        _dhausnummer3 = BA.NumberToString(Common.Rnd(0, 100));
                        // the cities are stored in groups of four consecutive rows
                        _index = Common.Rnd(1, 24) * 4;
                        // Rnd(1, 24) times 4 gives 4 to 92, and the four cities take that row and
                        // the next three; e.g. a draw of 5 gives rows 20 to 23.
                        _dstadt1 = table0._getvalue(34, _index);
                        _dstadt2 = table0._getvalue(34, _index + 1);
                        _dstadt3 = table0._getvalue(34, _index + 2);
                        _dstadt4 = table0._getvalue(34, _index + 3);
                        _dadresse1 = table0._getvalue(35, Common.Rnd(0, 100));
                        _dadresse2 = table0._getvalue(35, Common.Rnd(0, 100));
                        _dadresse3 = table0._getvalue(35, Common.Rnd(0, 100));
                        _wname1 = table0._getvalue(36, Common.Rnd(0, 100));
                        _wname2 = table0._getvalue(36, Common.Rnd(0, 100));
                        _wname3 = table0._getvalue(36, Common.Rnd(0, 100));
                        _wstadt1 = table0._getvalue(37, Common.Rnd(0, 100));
                        _wstadt2 = table0._getvalue(37, Common.Rnd(0, 100));
                        _wstadt3 = table0._getvalue(37, Common.Rnd(0, 100));
                        _wadresse1 = table0._getvalue(38, Common.Rnd(0, 100));
                        _wadresse2 = table0._getvalue(38, Common.Rnd(0, 100));
                        _wadresse3 = table0._getvalue(38, Common.Rnd(0, 100));
                        // The four aids, and below them the four medicines, each come from their
                        // own quarter of rows 0 to 99, so the four rows always differ.
                        _hilfsmittel1 = table0._getvalue(39, Common.Rnd(0, 25));
                        _hilfsmittel2 = table0._getvalue(39, Common.Rnd(25, 50));
                        _hilfsmittel3 = table0._getvalue(39, Common.Rnd(50, 75));
                        _hilfsmittel4 = table0._getvalue(39, Common.Rnd(75, 100));
                        _medikament1 = table0._getvalue(40, Common.Rnd(0, 25));
                        _medikament2 = table0._getvalue(40, Common.Rnd(25, 50));
                        _medikament3 = table0._getvalue(40, Common.Rnd(50, 75));
                        _medikament4 = table0._getvalue(40, Common.Rnd(75, 100));
                        // The three waters come from three separate row bands of column 48.
                        _dgewasser1 = table0._getvalue(48, Common.Rnd(1, 32));
                        _dgewasser2 = table0._getvalue(48, Common.Rnd(33, 66));
                        _dgewasser3 = table0._getvalue(48, Common.Rnd(67, 105));
                        // Ten random cells of column 41 are joined with single spaces into the
                        // group text for Gruppe5; Gruppe51 is one more random cell of that column.
                        _m0 = table0._getvalue(41, Common.Rnd(1, 100)) + " ";
                        _m1 = table0._getvalue(41, Common.Rnd(1, 100)) + " ";
                        _m2 = table0._getvalue(41, Common.Rnd(1, 100)) + " ";
                        _m3 = table0._getvalue(41, Common.Rnd(1, 100)) + " ";
                        _m4 = table0._getvalue(41, Common.Rnd(1, 100)) + " ";
                        _m5 = table0._getvalue(41, Common.Rnd(1, 100)) + " ";
                        _m6 = table0._getvalue(41, Common.Rnd(1, 100)) + " ";
                        _m7 = table0._getvalue(41, Common.Rnd(1, 100)) + " ";
                        _m8 = table0._getvalue(41, Common.Rnd(1, 100)) + " ";
                        _m9 = table0._getvalue(41, Common.Rnd(1, 100));
                        _gruppe5 = _m0 + _m1 + _m2 + _m3 + _m4 + _m5 + _m6 + _m7 + _m8 + _m9;
                        _gruppe51 = table0._getvalue(41, Common.Rnd(1, 100));
                        _contestabmeld = table0._getvalue(42, Common.Rnd(0, 13));
                        // The contest name is always the fixed cell at column 0, row 50.
                        _contestname = table0._getvalue(0, 50);
                        _herzwunsch = table0._getvalue(43, Common.Rnd(0, 45));
                        _pressemeldung = table0._getvalue(44, Common.Rnd(0, 15));
                        // The mail addresses are built from the names drawn above, so they must
                        // come after those names.
                        _demail1 = _dvorname1 + "." + _dnachname1 + "@hndx.de";
                        _demail2 = _dvorname2 + "." + _dnachname2 + "@hndx.de";
                        _demail3 = _dvorname3 + "." + _dnachname3 + "@hndx.de";
                        // Row 0 of the disaster's template column holds its title, which later
                        // replaces the placeholder Katastrophe.
                        _katastrophe = table0._getvalue(_katastrophennummer + 2, 0);
                        // The two sayings come from the same column 45 with separate draws, so
                        // they can be the same text.
                        _dwaiserspruch = table0._getvalue(45, Common.Rnd(0, 200));
                        _wland = table0._getvalue(49, Common.Rnd(0, 254));
                        _wanderproblem1 = table0._getvalue(46, Common.Rnd(0, 5));
                        _wanderproblem2 = table0._getvalue(46, Common.Rnd(5, 10));
                        _motivationsspruch = table0._getvalue(45, Common.Rnd(0, 200));
                        _werbespruch1 = table0._getvalue(47, Common.Rnd(0, 5));
                        _werbespruch2 = table0._getvalue(47, Common.Rnd(5, 10));
                        // The operator fields get fixed words instead of user data, and the final
                        // station gets a fixed code.
                        _vorname = "Vorname";
                        _hausnummer = "Hausnummer";
                        _nachname = "Nachname";
                        _rufzeichen = "Rufzeichen";
                        _standort = "Standort";
                        _stadt = "Stadt";
                        _geschlecht = "Geschlecht";
                        _plz = "PLZ";
                        _geburtsjahr = "Geburtsjahr";
                        _land = "Land";
                        _strasse = "Strasse";
                        _email = "eMail";
                        _heimat_locator = "Heimat Locator";
                        _gps1 = _gps_standort;
                        _antenne = "Antenne";
                        _transceiver = "Transceiver";
                        _gegenstation = "Gegenstation";
                        _endzielstation = "99HN99";
                        // Placeholders are replaced one after another, so these values feed
                        // _ersetzen below. They must be set before the template arrays are built.
                        // the column of the chosen disaster holds the message templates
                        _index = _katastrophennummer + 2;
                        // Rows 0 to 12 of the column are the thirteen analogue templates and rows
                        // 19 to 31 the thirteen digital ones; each one passes through _ersetzen
                        // right away.
                        _notfunkspruch = new String[]{_ersetzen(table0._getvalue(_index, 0)),
                                _ersetzen(table0._getvalue(_index, 1)),
                                _ersetzen(table0._getvalue(_index, 2)),
                                _ersetzen(table0._getvalue(_index, 3)),
                                _ersetzen(table0._getvalue(_index, 4)),
                                _ersetzen(table0._getvalue(_index, 5)),
                                _ersetzen(table0._getvalue(_index, 6)),
                                _ersetzen(table0._getvalue(_index, 7)),
                                _ersetzen(table0._getvalue(_index, 8)),
                                _ersetzen(table0._getvalue(_index, 9)),
                                _ersetzen(table0._getvalue(_index, 10)),
                                _ersetzen(table0._getvalue(_index, 11)),
                                _ersetzen(table0._getvalue(_index, 12))};
                        _notfunkspruchdigital = new String[]{_ersetzen(table0._getvalue(_index, 19)),
                                _ersetzen(table0._getvalue(_index, 20)),
                                _ersetzen(table0._getvalue(_index, 21)),
                                _ersetzen(table0._getvalue(_index, 22)),
                                _ersetzen(table0._getvalue(_index, 23)),
                                _ersetzen(table0._getvalue(_index, 24)),
                                _ersetzen(table0._getvalue(_index, 25)),
                                _ersetzen(table0._getvalue(_index, 26)),
                                _ersetzen(table0._getvalue(_index, 27)),
                                _ersetzen(table0._getvalue(_index, 28)),
                                _ersetzen(table0._getvalue(_index, 29)),
                                _ersetzen(table0._getvalue(_index, 30)),
                                _ersetzen(table0._getvalue(_index, 31))};
                        continue;
                    }
                    case 1:
                        this.state = 4;
                        // The loop runs _i from 0 to 12 inclusive and replaces each digital text
                        // with its HTML form numbered _i, so form 0 carries the current time and
                        // form 12 a time 120 minutes later.
                        step26 = 1;
                        limit26 = 12;
                        _i = 0;
                        this.state = 9;
                        continue;
                    case 3:
                        this.state = 10;
                        _notfunkspruchdigital[_i] = _ersetzen_html(_notfunkspruchdigital[_i], _i);
                        continue;
                    case 4:
                        this.state = 5;
                        // Logs each digital and analogue text as a pair for checking; these fixed
                        // reads need both arrays to hold at least thirteen entries.
                        Common.LogImpl("730015595",
                                "--------------------------------------------Spr\u00fcche.----------------", 0);
                        Common.LogImpl("730015596", ": " + _notfunkspruchdigital[0], 0);
                        Common.LogImpl("730015597", ": " + _notfunkspruch[0], 0);
                        Common.LogImpl("730015598", ": " + _notfunkspruchdigital[1], 0);
                        Common.LogImpl("730015599", ": " + _notfunkspruch[1], 0);
                        Common.LogImpl("730015600", ": " + _notfunkspruchdigital[2], 0);
                        Common.LogImpl("730015601", ": " + _notfunkspruch[2], 0);
                        Common.LogImpl("730015602", ": " + _notfunkspruchdigital[3], 0);
                        Common.LogImpl("730015603", ": " + _notfunkspruch[3], 0);
                        Common.LogImpl("730015604", ": " + _notfunkspruchdigital[4], 0);
                        Common.LogImpl("730015605", ": " + _notfunkspruch[4], 0);
                        Common.LogImpl("730015606", ": " + _notfunkspruchdigital[5], 0);
                        Common.LogImpl("730015607", ": " + _notfunkspruch[5], 0);
                        Common.LogImpl("730015608", ": " + _notfunkspruchdigital[6], 0);
                        Common.LogImpl("730015609", ": " + _notfunkspruch[6], 0);
                        Common.LogImpl("730015610", ": " + _notfunkspruchdigital[7], 0);
                        Common.LogImpl("730015611", ": " + _notfunkspruch[7], 0);
                        Common.LogImpl("730015612", ": " + _notfunkspruchdigital[8], 0);
                        Common.LogImpl("730015613", ": " + _notfunkspruch[8], 0);
                        Common.LogImpl("730015614", ": " + _notfunkspruchdigital[9], 0);
                        Common.LogImpl("730015615", ": " + _notfunkspruch[9], 0);
                        Common.LogImpl("730015616", ": " + _notfunkspruchdigital[10], 0);
                        Common.LogImpl("730015617", ": " + _notfunkspruch[10], 0);
                        Common.LogImpl("730015618", ": " + _notfunkspruchdigital[11], 0);
                        Common.LogImpl("730015619", ": " + _notfunkspruch[11], 0);
                        Common.LogImpl("730015620", ": " + _notfunkspruchdigital[12], 0);
                        Common.LogImpl("730015621", ": " + _notfunkspruch[12], 0);
                        continue;
                    case 5:
                        this.state = 8;
                        // A second pass from 0 to 12 goes through states 11, 7 and 12 without
                        // changing either array.
                        step34 = 1;
                        limit34 = 12;
                        _i = 0;
                        this.state = 11;
                        continue;
                    case 7:
                        this.state = 12;
                        continue;
                    case 8:
                        this.state = -1;
                        // Rnd(0, 12) logs one of the first twelve HTML forms as a sample.
                        Common.LogImpl("730015625", "html: " + _notfunkspruchdigital[Common.Rnd(0, 12)], 0);
                        Common.LogImpl("730015626",
                                "--------------------------------------------Spr\u00fcche.----------------", 0);
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 13;
                        return;
                    case 9:
                        this.state = 4;
                        if ((step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26)) {
                            this.state = 3;
                        }
                        continue;
                    case 10:
                        this.state = 9;
                        _i = _i + step26;
                        continue;
                    case 11:
                        this.state = 8;
                        if ((step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34)) {
                            this.state = 7;
                        }
                        continue;
                    case 12:
                        this.state = 11;
                        _i = _i + step34;
                        continue;
                    case 13:
                        this.state = -1;
                        // Closes the progress dialog opened in state 0 once all texts are built.
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Shows the next-message time and the contest end time in label11.
     */
    public static void _contestfortschritt() throws Exception {
        ResumableSub_Contestfortschritt rsub = new ResumableSub_Contestfortschritt(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_Contestfortschritt extends BA.ResumableSub {
        main parent;
        String _start = "";
        String _nextnews = "";
        String _ende = "";

        public ResumableSub_Contestfortschritt(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        mostCurrent._label11.setTextSize(20.0f);
                        mostCurrent._label11.setColor(Colors.Cyan);
                        // The time format set here is process-wide and applies to every later
                        // DateTime.Time call, including the form times in _ersetzen_html.
                        DateTime.setTimeFormat("HH:mm:ss");
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        _start = DateTime.Time(_conteststartzeit);
                        // next message 10 minutes after the last one, contest ends after 2 hours
                        _nextnews = DateTime.Time(_zeitpunktderletztenmeldung + 600000L);
                        // A start at 14:00:00 gives an end at 16:00:00; with the last message at
                        // 14:20:00, Next News shows 14:30:00.
                        _contestendezeit = _conteststartzeit + 7200000L;
                        _ende = DateTime.Time(_contestendezeit);
                        mostCurrent._label11.setText(BA.ObjectToCharSequence("Next News: " + _nextnews + " - Ende: "
                                + _ende));
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Builds a content URI for a file through the AndroidX FileProvider, with the package name
     * plus .provider as authority; getUriForFile fails if no provider with that authority is
     * declared or the file lies outside its configured paths.
     */
    public static Object _createfileprovideruri(String _path, String _file) throws Exception {
        JavaObject _fp = new JavaObject();
        JavaObject _context = new JavaObject();
        _context.InitializeContext(processBA);
        _fp.InitializeStatic("androidx.core.content.FileProvider");
        JavaObject _filejo = new JavaObject();
        _filejo.InitializeNewInstance("java.io.File", new Object[]{_path, _file});
        return _fp.RunMethod("getUriForFile", new Object[]{_context.getObject(),
                B4AApplication.getPackageName() + ".provider", _filejo.getObject()});
    }

    public static String _daten_einlesen() throws Exception {
        // Shows the cell at column 0, row 0 of table0 in a message box, as a quick look at the
        // loaded data.
        Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._table0._getvalue(0, 0)), BA.ObjectToCharSequence("b2?"),
                processBA);
        return "";
    }

    // fills the placeholders of a message template with the generated contest data
    public static String _ersetzen(String _textzumersetzen) throws Exception {
        // Each replace works on the result of the one before, so order matters: a key that starts
        // with a shorter key goes first, e.g. Gruppe51 before Gruppe5 and deMail1 before deMail;
        // otherwise Gruppe51 would become the Gruppe5 text followed by 1. Text inserted early is
        // also scanned by every later replace, so a drawn value containing a later key such as
        // Katastrophe is changed too.
        return _textzumersetzen.replace("Abmeldung", _abmeldung).replace("ContestAbmeld", _contestabmeld)
                .replace("Contestname", _contestname).replace("dAdresse1", _dadresse1).replace("dAdresse2", _dadresse2)
                .replace("dAdresse3", _dadresse3).replace("deMail1", _demail1)
                .replace("deMail2", _demail2).replace("deMail3", _demail3).replace("deMail", _demail)
                .replace("dGewasser1", _dgewasser1)
                .replace("dGewasser2", _dgewasser2).replace("dGewasser3", _dgewasser3)
                .replace("dHausnummer1", _dhausnummer1).replace("dHausnummer2", _dhausnummer2)
                .replace("dHausnummer3", _dhausnummer3).replace("dNachname1", _dnachname1)
                .replace("dNachname2", _dnachname2).replace("dNachname3", _dnachname3).replace("dStadt1", _dstadt1)
                .replace("dStadt2", _dstadt2).replace("dStadt3", _dstadt3).replace("dStadt4", _dstadt4)
                .replace("dStrasse1", _dstrasse1).replace("dStrasse2", _dstrasse2).replace("dStrasse3", _dstrasse3)
                .replace("dVorname1g", _dvorname1g).replace("dVorname1", _dvorname1)
                .replace("dVorname2g", _dvorname2g).replace("dVorname2", _dvorname2)
                .replace("dVorname3g", _dvorname3g).replace("dVorname3", _dvorname3)
                .replace("dWaiserSpruch", _dwaiserspruch).replace("Gruppe51", _gruppe51)
                .replace("Gruppe5", _gruppe5).replace("Herzwunsch", _herzwunsch)
                .replace("Hilfsmittel1", _hilfsmittel1).replace("Hilfsmittel2", _hilfsmittel2)
                .replace("Hilfsmittel3", _hilfsmittel3).replace("Hilfsmittel4", _hilfsmittel4)
                .replace("Katastrophe", _katastrophe).replace("Medikament1", _medikament1)
                .replace("Medikament2", _medikament2).replace("Medikament3", _medikament3)
                .replace("Medikament4", _medikament4).replace("MotivationsSpruch", _motivationsspruch)
                .replace("Pressemeldung", _pressemeldung).replace("wAdresse1", _wadresse1)
                .replace("wAdresse2", _wadresse2).replace("wAdresse3", _wadresse3)
                .replace("Wanderproblem1", _wanderproblem1).replace("Wanderproblem2", _wanderproblem2)
                .replace("Werbespruch1", _werbespruch1).replace("Werbespruch2", _werbespruch2).replace("wLand", _wland)
                .replace("wName1", _wname1).replace("wName2", _wname2).replace("wName3", _wname3)
                .replace("wStadt1", _wstadt1).replace("wStadt2", _wstadt2).replace("wStadt3", _wstadt3)
                .replace("Call1", _rufzeichen).replace("Gps11", _gps1);
    }

    // embeds a message into the HTML radiogram form; each message is scheduled 10 minutes after the previous one
    public static String _ersetzen_html(String _text, int _nr) throws Exception {
        // A radiogram's check is the number of words of its message text.
        String _check = BA.NumberToString(_text.trim().split("\\s+").length);
        // For the text Feuer im Wald the check is 3; an empty text still counts 1, because
        // splitting an empty string yields one empty element.
        String _html = File.GetText(File.getDirAssets(), "hndx.html").replace(":nbr:", BA.NumberToString(_nr))
                .replace(":prec:", "HNDX-CONTEST").replace("ssta:", _rufzeichen).replace("ck:", _check)
                .replace(":org:", _dstadt1);
        // Form _nr is timed _nr times ten minutes from now; _nr 3 gives now plus 1,800,000 ms, and
        // the same time fills both :t1: and :t3:.
        String _time = DateTime.Time(DateTime.getNow() + _nr * 10 * 60000L);
        _html = _html.replace(":t1:", _time);
        // msg: inserts the message after the check and the header fields are filled, so the
        // message is not touched by those, but it is still scanned by the :fm:, :sto:, :d3: and
        // :t3: replacements that follow.
        _html = _html.replace("d1:", DateTime.Date(DateTime.getNow())).replace(":to:", _endzielstation)
                .replace("msg:", _text).replace(":fm:", _rufzeichen).replace(":sto:", _gegenstation);
        return _html.replace(":d3:", DateTime.Date(DateTime.getNow())).replace(":t3:", _time);
    }

    /**
     * Runs for every new instance before activity_create: gives it new, not yet initialized
     * wrappers for the views, table, dialog and text template, and resets _katastrophennummer and
     * _heute to 0.
     */
    public static String _globals() throws Exception {
        mostCurrent._webview1 = new WebViewWrapper();
        _htmlformular = "";
        mostCurrent._table0 = new table();
        mostCurrent._listview1 = new ListViewWrapper();
        mostCurrent._dialog = new b4xdialog();
        mostCurrent._base = new B4XViewWrapper();
        _katastrophennummer = 0;
        _heute = 0L;
        mostCurrent._longtexttemplate = new b4xlongtexttemplate();
        mostCurrent._label11 = new LabelWrapper();
        mostCurrent._buttonversion = new ButtonWrapper();
        return "";
    }

    /**
     * Handles all four options-menu entries, since _loadmenue gives each of them the event name
     * Hilfe; the sender is the clicked item's title, which frank._hilfe receives.
     */
    public static String _hilfe_click() throws Exception {
        String _wer = BA.ObjectToString(Common.Sender(mostCurrent.activityBA));
        frank._hilfe(mostCurrent.activityBA, _wer);
        return "";
    }

    /**
     * Loads an asset HTML file into the WebView and keeps its text in _htmlformular; the label
     * then shows the version and the SDK level.
     */
    public static String _htmlansichten(String _dateiname) throws Exception {
        _htmlformular = File.GetText(File.getDirAssets(), _dateiname);
        mostCurrent._webview1.LoadHtml(_htmlformular);
        mostCurrent._label11.setText(BA.ObjectToCharSequence("Ver: " + _versiona + " SDK: "
                + BA.NumberToString(Phone.getSdkVersion())));
        return "";
    }

    /**
     * Starts the sub that replaces the menu list with the disaster selection list.
     */
    public static void _katastrophenauswahl() throws Exception {
        ResumableSub_Katastrophenauswahl rsub = new ResumableSub_Katastrophenauswahl(null);
        rsub.resume(processBA, null);
    }

    /**
     * Fills the list with one entry per disaster: column 0 as title, column 1 as description and
     * the row number as value, for rows 1 to 15 inclusive, framed by two Zurück entries with value
     * 50.
     */
    public static class ResumableSub_Katastrophenauswahl extends BA.ResumableSub {
        main parent;
        int _index = 0;
        int step4;
        int limit4;

        public ResumableSub_Katastrophenauswahl(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        mostCurrent._listview1.Clear();
                        _index = 0;
                        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Zur\u00fcck"),
                                BA.ObjectToCharSequence("in die Zukunft"), 50);
                        // The activity title names the selection list; the contest start and stop
                        // paths set it again later.
                        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Katastrophenauswahl"));
                        continue;
                    case 1:
                        this.state = 4;
                        step4 = 1;
                        limit4 = 15;
                        _index = 1;
                        this.state = 5;
                        continue;
                    case 3:
                        this.state = 6;
                        mostCurrent._listview1.AddTwoLines2(
                                BA.ObjectToCharSequence(mostCurrent._table0._getvalue(0, _index)),
                                BA.ObjectToCharSequence(mostCurrent._table0._getvalue(1, _index)), _index);
                        // Sleep(0) after each row yields to the message loop, so the list can
                        // redraw while it fills.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 7;
                        return;
                    case 4:
                        this.state = -1;
                        mostCurrent._listview1.AddTwoLines2(BA.ObjectToCharSequence("Zur\u00fcck"),
                                BA.ObjectToCharSequence("in die Zukunft"), 50);
                        continue;
                    case 5:
                        this.state = 4;
                        if ((step4 > 0 && _index <= limit4) || (step4 < 0 && _index >= limit4)) {
                            this.state = 3;
                        }
                        continue;
                    case 6:
                        this.state = 5;
                        _index = _index + step4;
                        continue;
                    case 7:
                        this.state = 6;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Starts the click sub with the clicked position and the entry's value, which selects the
     * action.
     */
    public static void _listview1_itemclick(int _position, Object _value) throws Exception {
        ResumableSub_ListView1_ItemClick rsub = new ResumableSub_ListView1_ItemClick(null, _position, _value);
        rsub.resume(processBA, null);
    }

    /**
     * Dispatches a list click by the entry's value: switchObjectToInt returns the position of the
     * value in its argument list, and that position picks the state. Every action path ends in
     * state 106, which vibrates for 10 ms.
     */
    public static class ResumableSub_ListView1_ItemClick extends BA.ResumableSub {
        main parent;
        int _position;
        Object _value;
        int _result = 0;

        public ResumableSub_ListView1_ItemClick(main parent, int _position, Object _value) {
            this.parent = parent;
            this._position = _position;
            this._value = _value;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 6;
                        // In developer mode every click first shows its position and value as a
                        // toast.
                        if (_test) {
                            this.state = 3;
                        }
                        continue;
                    case 3:
                        this.state = 6;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Pos:" + BA.NumberToString(_position)
                                + "  Value: " + BA.ObjectToString(_value)), false);
                        continue;
                    case 6:
                        this.state = 7;
                        continue;
                    case 7:
                        this.state = 106;
                        // Example: value 984 is at position 54 of the list, which leads to state
                        // 71 and opens the operating manual; value 990 is at position 60, leading
                        // to state 83 and starting the contest. A value not in the list, such as
                        // 60, reaches the default state 105 and a toast.
                        switch (BA.switchObjectToInt(_value, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                                17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 50, 51, 52, 53, 44, 55, 56, 57,
                                58, 59, 100, 101, 102, 103, 104, 105, 106, 107, 979, 980, 981, 982, 983, 984, 985, 986,
                                987, 988, 989, 990, 991, 992, 993, 994, 995, 996, 997, 998, 999, 1000)) {
                            // Position 0 is value 0, used by all section headers, which only
                            // vibrates.
                            case 0:
                                this.state = 9;
                                continue;
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                            case 30:
                                // one of the disasters was chosen
                                this.state = 11;
                                continue;
                            case 31:
                                this.state = 25;
                                continue;
                            case 32:
                                this.state = 27;
                                continue;
                            case 33:
                                this.state = 29;
                                continue;
                            case 34:
                                this.state = 31;
                                continue;
                            case 35:
                                this.state = 33;
                                continue;
                            case 36:
                                this.state = 35;
                                continue;
                            case 37:
                                this.state = 37;
                                continue;
                            case 38:
                                this.state = 39;
                                continue;
                            case 39:
                                this.state = 41;
                                continue;
                            case 40:
                                this.state = 43;
                                continue;
                            case 41:
                                this.state = 45;
                                continue;
                            case 42:
                                this.state = 47;
                                continue;
                            case 43:
                                this.state = 49;
                                continue;
                            case 44:
                                this.state = 51;
                                continue;
                            case 45:
                                this.state = 53;
                                continue;
                            case 46:
                                this.state = 55;
                                continue;
                            case 47:
                                this.state = 57;
                                continue;
                            case 48:
                                this.state = 59;
                                continue;
                            case 49:
                                this.state = 61;
                                continue;
                            case 50:
                                this.state = 63;
                                continue;
                            case 51:
                                this.state = 65;
                                continue;
                            case 52:
                                this.state = 67;
                                continue;
                            case 53:
                                this.state = 69;
                                continue;
                            case 54:
                                this.state = 71;
                                continue;
                            case 55:
                                this.state = 73;
                                continue;
                            case 56:
                                this.state = 75;
                                continue;
                            case 57:
                                this.state = 77;
                                continue;
                            case 58:
                                this.state = 79;
                                continue;
                            case 59:
                                this.state = 81;
                                continue;
                            case 60:
                                this.state = 83;
                                continue;
                            case 61:
                                this.state = 85;
                                continue;
                            case 62:
                                this.state = 87;
                                continue;
                            case 63:
                                this.state = 89;
                                continue;
                            case 64:
                                this.state = 91;
                                continue;
                            case 65:
                                this.state = 93;
                                continue;
                            case 66:
                                this.state = 95;
                                continue;
                            case 67:
                                this.state = 97;
                                continue;
                            case 68:
                                this.state = 99;
                                continue;
                            case 69:
                                this.state = 101;
                                continue;
                            case 70:
                                this.state = 103;
                                continue;
                            default:
                                this.state = 105;
                                continue;
                        }
                    case 9:
                        this.state = 106;
                        continue;
                    case 11:
                        this.state = 12;
                        continue;
                    case 12:
                        this.state = 17;
                        if (_test) {
                            this.state = 14;
                        }
                        continue;
                    case 14:
                        this.state = 17;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Katastrophe: "
                                + BA.NumberToString(persondata._katastrophennummer)), true);
                        continue;
                    case 17:
                        this.state = 18;
                        // A chosen disaster asks for confirmation first: after a Sleep(0), state
                        // 107 stores the value and shows a three-button dialog, and state 108
                        // receives the answer.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 107;
                        return;
                    case 18:
                        this.state = 23;
                        // Only the positive button marks the contest active and passes the
                        // disaster number to persondata; the other two buttons reset
                        // _katastrophennummer. Both paths then go on to rebuild the menu and
                        // generate the contest data.
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 20;
                            continue;
                        }
                        this.state = 22;
                        continue;
                    case 20:
                        this.state = 23;
                        player._icontest = 1;
                        Common.LogImpl("729949971", "Katastrophennummer" + BA.NumberToString(_katastrophennummer), 0);
                        persondata._katastrophennummer = (int) BA.ObjectToNumber(_value);
                        Common.LogImpl("729949973",
                                "Katastrophe: " + BA.NumberToString(persondata._katastrophennummer), 0);
                        continue;
                    case 22:
                        this.state = 23;
                        _katastrophennummer = 0;
                        continue;
                    case 23:
                        this.state = 106;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 109;
                        return;
                    case 25:
                        this.state = 106;
                        // Value 50, the Zurück entry, returns to the main menu with no selection
                        // in progress.
                        _katastropheausgewalt = false;
                        _auswahlliste1_einlesen();
                        continue;
                    case 27:
                        this.state = 106;
                        // Value 51 marks that a selection is in progress before the disaster list
                        // replaces the menu.
                        _katastropheausgewalt = true;
                        _katastrophenauswahl();
                        continue;
                    case 29:
                        this.state = 106;
                        Common.StartActivity(processBA, medieninfo.getObject());
                        continue;
                    case 31:
                        this.state = 106;
                        Common.StartActivity(processBA, medieninfo.getObject());
                        continue;
                    case 33:
                        this.state = 106;
                        Common.StartActivity(processBA, sprachtrainer.getObject());
                        continue;
                    case 35:
                        this.state = 106;
                        _htmlansichten("Impressum.html");
                        continue;
                    case 37:
                        this.state = 106;
                        _htmlansichten("Datenschutz.html");
                        continue;
                    case 39:
                        this.state = 106;
                        _htmlansichten("Betatest.html");
                        continue;
                    case 41:
                        this.state = 106;
                        _htmlansichten("01Version.html");
                        continue;
                    case 43:
                        this.state = 106;
                        continue;
                    case 45:
                        this.state = 106;
                        // Value 100 sends the list behind the other views, which uncovers table0
                        // below it.
                        mostCurrent._listview1.SendToBack();
                        continue;
                    case 47:
                        this.state = 106;
                        // Value 101 builds a content URI for the icon; the result is not used
                        // further.
                        _createfileprovideruri(File.getDirAssets(), "icon.png");
                        continue;
                    case 49:
                        this.state = 106;
                        // CallSubDelayed runs StopAll in the player module once that module is
                        // ready, starting it first if it is not running.
                        Common.CallSubDelayed(processBA, player.getObject(), "StopAll");
                        continue;
                    case 51:
                        this.state = 106;
                        Common.StartActivity(processBA, sprachtrainer.getObject());
                        continue;
                    case 53:
                        this.state = 106;
                        Common.StartActivity(processBA, speicherzugriff.getObject());
                        continue;
                    case 55:
                    case 57:
                    case 59:
                    case 61:
                    case 63:
                    case 65:
                    case 67:
                    case 69:
                        this.state = 106;
                        continue;
                    case 71:
                        this.state = 106;
                        _htmlansichten("Bedienungsanleitung.html");
                        continue;
                    case 73:
                        this.state = 106;
                        // The player flags are set before the delayed call, so the player sees the
                        // new value when its sub runs.
                        player._itrack = 1;
                        Common.CallSubDelayed(processBA, player.getObject(), "StartTrack");
                        continue;
                    case 75:
                        this.state = 106;
                        player._itrack = 0;
                        Common.CallSubDelayed(processBA, player.getObject(), "StopTrack");
                        continue;
                    case 77:
                        this.state = 106;
                        player._imusik = 1;
                        Common.CallSubDelayed(processBA, player.getObject(), "StartMusic");
                        continue;
                    case 79:
                        this.state = 106;
                        player._imusik = 0;
                        Common.CallSubDelayed(processBA, player.getObject(), "StopMusic");
                        continue;
                    case 81:
                        this.state = 106;
                        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Contest beendet!"));
                        // Stopping shows the notice in the WebView and clears the contest flag
                        // before the player is told to stop.
                        _spruch_anzeigen("Contest beendet!");
                        player._icontest = 0;
                        Common.CallSubDelayed(processBA, player.getObject(), "StopContest");
                        continue;
                    case 83:
                        this.state = 106;
                        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Contest L\u00e4uft!"));
                        player._icontest = 1;
                        _auswahlliste1_einlesen();
                        // The start time recorded here is what _contestfortschritt uses to compute
                        // the end time.
                        _conteststartzeit = DateTime.getNow();
                        Common.CallSubDelayed(processBA, player.getObject(), "StartContest");
                        continue;
                    case 85:
                        this.state = 106;
                        // Values 991 and 992 stop or start the player service itself instead of
                        // calling one of its subs.
                        Common.StopService(processBA, player.getObject());
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Contest gestoppt"), false);
                        continue;
                    case 87:
                        this.state = 106;
                        Common.StartService(processBA, player.getObject());
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Contest gestartet"), false);
                        continue;
                    case 89:
                        this.state = 106;
                        frank._browsezu(mostCurrent.activityBA,
                                "https://www.hndx.de/hotel-november-rufzeichen/#page-content");
                        continue;
                    case 91:
                        this.state = 106;
                        frank._browsezu(mostCurrent.activityBA, "https://adif.org/");
                        continue;
                    case 93:
                        this.state = 106;
                        frank._browsezu(mostCurrent.activityBA, "https://www.hrdlog.net/graph.aspx?type=p");
                        continue;
                    case 95:
                        this.state = 106;
                        mostCurrent._webview1.setZoomEnabled(true);
                        // Solar weather opens inside the app's own WebView with zoom enabled; the
                        // other web entries go through frank._browsezu.
                        mostCurrent._webview1.LoadUrl("https://www.hamqsl.com/solarvhf.php");
                        continue;
                    case 97:
                        this.state = 106;
                        frank._browsezu(mostCurrent.activityBA, "https://entwickler.example/");
                        continue;
                    case 99:
                        this.state = 106;
                        Common.StartActivity(processBA, persondata.getObject());
                        continue;
                    case 101:
                        this.state = 106;
                        frank._browsezu(mostCurrent.activityBA, "https://www.voacap.com/11m/");
                        continue;
                    case 103:
                        this.state = 106;
                        frank._browsezu(mostCurrent.activityBA, "http://rx.linkfanel.net/");
                        continue;
                    case 105:
                        this.state = 106;
                        // Reached only for values missing from the dispatch list.
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Fehler Main.356"), false);
                        continue;
                    case 106:
                        this.state = -1;
                        Phone.PhoneVibrate.Vibrate(processBA, 10L);
                        continue;
                    case 107:
                        this.state = 18;
                        // The clicked value is the disaster's table row, so for row 4 the dialog
                        // shows column 1 of row 4 as text and column 0 as title.
                        _katastrophennummer = (int) BA.ObjectToNumber(_value);
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._table0._getvalue(1,
                                _katastrophennummer) + " Diese Katastrophe bearbeiten?"),
                                BA.ObjectToCharSequence(mostCurrent._table0._getvalue(0, _katastrophennummer)),
                                "Ja", "Abbruch", "Nein",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                processBA, false);
                        // WaitFor suspends on msgbox_result; the answer arrives as result[0] in
                        // state 108.
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 108;
                        return;
                    case 108:
                        this.state = 18;
                        _result = (Integer) result[0];
                        continue;
                    case 109:
                        this.state = 106;
                        // After the answer the menu is rebuilt, a Sleep(0) yields, and only then
                        // does state 110 start the generator.
                        _auswahlliste1_einlesen();
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 110;
                        return;
                    case 110:
                        this.state = 106;
                        _contest_daten_erstellen();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static String _listview1_itemlongclick(int _position, Object _value) throws Exception {
        // a long click on the first entry toggles the developer mode
        if (_position == 0) {
            // The list is not rebuilt here, so the developer entries appear or disappear only at
            // the next rebuild of the menu.
            _test = !_test;
            Common.ToastMessageShow(BA.ObjectToCharSequence("Entwicklermodus: " + BA.ObjectToString(_test)), true);
        }
        return "";
    }

    /**
     * Adds four options-menu items that all share the Hilfe event, so _hilfe_click tells them
     * apart only by their titles.
     */
    public static String _loadmenue() throws Exception {
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Einstellungen"), "Hilfe");
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Hilfe"), "Hilfe");
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Feedback an Entwickler senden"), "Hilfe");
        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Webseite des Entwicklers"), "Hilfe");
        return "";
    }

    // loads a sheet of the workbook into table0; the first row becomes the header
    public static String _loadtable(String _dir, String _filename, int _katnumber) throws Exception {
        // Only sheet 0 is loaded; any other number loads nothing and, in developer mode, shows a
        // toast.
        WorkbookWrapper _workbook1 = new WorkbookWrapper();
        _workbook1.Initialize(_dir, _filename);
        if (_katnumber != 0) {
            if (_test) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("fehler case main"), false);
            }
        } else {
            WorkbookWrapper.SheetWrapper _sheet1 = _workbook1.GetSheet(_katnumber);
            Common.LogImpl("729622281", "workbook1.GetSheetNames: " + BA.ObjectToString(_workbook1.GetSheetNames()), 0);
            // A second load first removes every view of the activity, including the menu layout,
            // before table0 is initialized again.
            if (mostCurrent._table0.IsInitialized()) {
                mostCurrent._activity.RemoveAllViews();
            }
            // The table gets one column per sheet column and is sized to the whole screen, 100
            // percent of width and height.
            mostCurrent._table0._initialize(mostCurrent.activityBA, getObject(), "Table0", _sheet1.getColumnsCount());
            mostCurrent._table0._addtoactivity(mostCurrent._activity, 0, 0,
                    Common.PerXToCurrent(100.0f, mostCurrent.activityBA),
                    Common.PerYToCurrent(100.0f, mostCurrent.activityBA));
            mostCurrent._table0._tablecolor = 16777215;
            int _lastrow = _sheet1.getRowsCount() - 1;
            // Every sheet row is read into a new array with one slot per column, filled with empty
            // strings before the cells are copied in.
            for (int _i = 0; _i <= _lastrow; _i++) {
                int _columns = _sheet1.getColumnsCount();
                String[] _a = new String[_columns];
                Arrays.fill(_a, "");
                for (int _j = 0; _j <= _columns - 1; _j++) {
                    _a[_j] = _sheet1.GetCellValue(_j, _i);
                }
                // Sheet row 0 becomes the header; every later sheet row is added as a data row, in
                // sheet order.
                if (_i == 0) {
                    mostCurrent._table0._setheader(_a);
                } else {
                    mostCurrent._table0._addrow(_a);
                }
            }
        }
        return "";
    }

    /**
     * Copies the sound out of the assets into a shared external folder, since assets have no file
     * path a content URI could point to; the FileProvider URI then lets the notification system
     * read it. The notification is posted with id 3.
     */
    public static String _notification_withcustomsound() throws Exception {
        String _dir = starter._rp.GetSafeDirDefaultExternal("shared");
        File.Copy(File.getDirAssets(), "shotgun.mp3", _dir, "shotgun.mp3");
        nb6 _nb = new nb6();
        _nb._initialize(processBA, "custom sound", B4AApplication.getLabelName(), "DEFAULT");
        _nb._smallicon(Common.LoadBitmapResize(File.getDirAssets(), "icon.png", Common.DipToCurrent(32),
                Common.DipToCurrent(32), true));
        _nb._setdefaults(false, true, true);
        _nb._customsound(_createfileprovideruri(_dir, "shotgun.mp3"));
        // _build receives this class, so the notification is tied to this activity.
        _nb._build("Notification with custom sound", "...", "", getObject()).Notify(3);
        return "";
    }

    /**
     * Assigns the process-wide defaults once per process, called through initializeProcessGlobals;
     * it also loads the smiley bitmap from the assets.
     */
    public static String _process_globals() throws Exception {
        _rp = new RuntimePermissions();
        _versiona = "BETA 23.07.10";
        _vib = new Phone.PhoneVibrate();
        _p = new Phone();
        _test = false;
        // _abstandzwischenspruchen is set to 600 here.
        _abstandzwischenspruchen = 600;
        _conteststartzeit = 0L;
        _contestendezeit = 0L;
        _contestlaufzeit = 0L;
        _zeitpunktderletztenmeldung = 0L;
        _xui = new B4XViewWrapper.XUI();
        // Starts as an empty wrapper, so the first starting intent seen by the resume sub counts
        // as new.
        _oldintent = new IntentWrapper();
        _katastropheausgewalt = false;
        _contestbeendet = false;
        _contestlauft = false;
        _andflmsgvorhanden = false;
        _notfunknummer = 0;
        // Zero-length arrays until the generator runs; code that reads fixed indexes such as 12
        // needs the generator to have run first.
        _notfunkspruch = new String[0];
        _notfunkspruchdigital = new String[0];
        _smiley = Common.LoadBitmapResize(File.getDirAssets(), "icon.png", Common.DipToCurrent(24),
                Common.DipToCurrent(24), false);
        _dvorname1 = "";
        _dvorname2 = "";
        _dvorname3 = "";
        _dvorname1g = "";
        _dvorname2g = "";
        _dvorname3g = "";
        _dnachname1 = "";
        _dnachname2 = "";
        _dnachname3 = "";
        _dstrasse1 = "";
        _dstrasse2 = "";
        _dstrasse3 = "";
        _demail1 = "";
        _demail2 = "";
        _demail3 = "";
        _dhausnummer1 = "";
        _dhausnummer2 = "";
        _dhausnummer3 = "";
        _dstadt1 = "";
        _dstadt2 = "";
        _dstadt3 = "";
        _dstadt4 = "";
        _dadresse1 = "";
        _dadresse2 = "";
        _dadresse3 = "";
        _pressemeldung = "";
        _wname1 = "";
        _wname2 = "";
        _wname3 = "";
        _wstadt1 = "";
        _wstadt2 = "";
        _wstadt3 = "";
        _wadresse1 = "";
        _wadresse2 = "";
        _wadresse3 = "";
        _wland = "";
        _demail = "";
        _hilfsmittel1 = "";
        _hilfsmittel2 = "";
        _hilfsmittel3 = "";
        _hilfsmittel4 = "";
        _medikament1 = "";
        _medikament2 = "";
        _medikament3 = "";
        _medikament4 = "";
        _herzwunsch = "";
        _motivationsspruch = "";
        _werbespruch1 = "";
        _werbespruch2 = "";
        _dgewasser1 = "";
        _dgewasser2 = "";
        _dgewasser3 = "";
        _wanderproblem1 = "";
        _wanderproblem2 = "";
        _abmeldung = "";
        _contestabmeld = "";
        _contestname = "";
        _gruppe5 = "";
        _gruppe51 = "";
        _gps1 = "";
        _katastrophe = "";
        _dwaiserspruch = "";
        _vorname = "";
        _nachname = "";
        _hausnummer = "";
        _rufzeichen = "";
        _standort = "";
        _stadt = "";
        _geschlecht = "";
        _plz = "";
        _geburtsjahr = "";
        _land = "";
        _strasse = "";
        _email = "";
        _heimat_locator = "";
        _gps_standort = "";
        _antenne = "";
        _transceiver = "";
        _gegenstation = "";
        _endzielstation = "";
        _anzeigetext = "";
        return "";
    }

    /**
     * Shows a text large and in red in the WebView; the contest stop path uses it for its notice.
     */
    public static String _spruch_anzeigen(String _spruch) throws Exception {
        mostCurrent._webview1.LoadHtml("<html><body><font color = red><font size = +3 >" + _spruch
                + "</font></body></html>");
        return "";
    }

    /**
     * Sets the activity title to the clicked cell's text, addressed as column first, then row.
     */
    public static String _table0_cellclick(int _col, int _row) throws Exception {
        Common.LogImpl("730605313", "CellClick: " + BA.NumberToString(_col) + " , " + BA.NumberToString(_row), 0);
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mostCurrent._table0._getvalue(_col, _row)));
        return "";
    }

    public static String _table0_headerclick(int _col) throws Exception {
        Common.LogImpl("730670849", "HeaderClick: " + BA.NumberToString(_col), 0);
        return "";
    }

    public static String _tag() throws Exception {
        // Shows a fixed test message box.
        Common.MsgboxAsync(BA.ObjectToCharSequence("test"), BA.ObjectToCharSequence("test2"), processBA);
        return "";
    }

    /**
     * The handlers from here on accept their events and return without doing anything, apart from
     * the return values noted below.
     */
    public static String _buttonversion_click() throws Exception {
        return "";
    }

    public static String _edittext11_enterpressed() throws Exception {
        return "";
    }

    public static String _edittext11_focuschanged(boolean _hasfocus) throws Exception {
        return "";
    }

    public static String _edittext11_textchanged(String _old, String _new) throws Exception {
        return "";
    }

    public static String _edittext1_enterpressed() throws Exception {
        return "";
    }

    public static String _edittext1_focuschanged(boolean _hasfocus) throws Exception {
        return "";
    }

    public static String _edittext1_textchanged(String _old, String _new) throws Exception {
        return "";
    }

    public static String _infolabel1_click() throws Exception {
        return "";
    }

    public static String _label11_click() throws Exception {
        return "";
    }

    public static String _label11_longclick() throws Exception {
        return "";
    }

    public static String _labelversionsanzeige_click() throws Exception {
        return "";
    }

    public static String _loadtable_click() throws Exception {
        return "";
    }

    /**
     * Empty; the answer of Msgbox2Async is taken by the WaitFor in the list click sub instead.
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    public static String _sendformular_click() throws Exception {
        return "";
    }

    public static String _spruch_an_andflmsg_weitergeben(String _spruch) throws Exception {
        return "";
    }

    /**
     * Returning false lets the WebView load every URL itself.
     */
    public static boolean _webview1_overrideurl(String _url) throws Exception {
        return false;
    }

    public static String _webview1_pagefinished(String _url) throws Exception {
        return "";
    }

    public static String[] _webview1_userandpasswordrequired(String _host, String _realm) throws Exception {
        return null;
    }
}
