/*
 * Runs the app's background work as an Android service: a timed sequence of messages, an audio
 * stream and GPS tracking, each of which can hold the service in the foreground. The lifecycle
 * methods at the top create the shared B4A runtime once, then forward Android callbacks to the
 * subs service_create, service_start and service_destroy, which are looked up by name. A
 * one-second timer drives _contest. Each tick it takes the next text from main's arrays, hands it
 * back to main and posts notifications. State is shared through static fields and through fields
 * of main, reached via mostCurrent. Those subs therefore need the service to be created and not
 * yet destroyed. Three counters, _icontest, _imusik and _itrack, decide whether a stop call may
 * end the foreground notification with id _nid.
 */
package de.soltadex.katastrophengenerator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SimpleExoPlayerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

/**
 * Started service with no binding; every feature is reached through its static subs.
 */
public class player   extends android.app.Service{
	/**
	 * Receiver that forwards any broadcast it gets into a start of this service.
	 */
	public static class player_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (player) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, player.class);
			// The received intent travels as an extra, so handleStart can unwrap it through
			// handleStartIntent and pass it to service_start.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Instance of the service currently alive; onDestroy sets it back to null.
     */
    static player mostCurrent;
	/**
	 * One runtime object for the whole process, created only by the first onCreate and reused by
	 * later instances of the service.
	 */
	public static BA processBA;
	
       /**
        * Returns the class itself; the notification subs pass it to _build as their fourth
        * argument.
        */
       public static Class<?> getObject() {
		return player.class;
	}
    private ServiceHelper _service;
    /**
     * Registers this instance, builds the shared runtime on first creation, then raises
     * service_create when the starter helper allows it.
     */
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "de.soltadex.katastrophengenerator", "de.soltadex.katastrophengenerator.player");
            if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);
            try {
                // Loads main's process globals by reflection before any sub runs; any failure is
                // rethrown unchecked, so the service cannot start half-initialised.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs with this class's subs, which handleStart later searches for
            // "service_start".
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
            
        }
		// A new helper for each instance, because its foreground state belongs to this service
		// object.
		_service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA))
            processBA.raiseEvent2(null, true, "CREATE", true, "de.soltadex.katastrophengenerator.player", processBA, _service, Common.Density);
        // When this returns false, service_create is not raised here; onStartCommand then raises
        // it on the queued path before the start event.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (player) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }
    /**
     * Routes every start, including onStart, through the starter helper so that create and start
     * events keep their order.
     */
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper returns true it takes the runnable and runs handleStart itself; the
    	// empty statement only chooses the branch.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
	        ;
    	else {
    		// Otherwise create and start are queued together. removeWaitForLayout runs last, after
    		// both events have been raised.
    		ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
			    processBA.setActivityPaused(false);
                BA.LogInfo("** Service (player) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the system kills the process, Android does not recreate the service
		// on its own; only a new start brings it back.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        }
    /**
     * Raises service_start with or without an IntentWrapper, depending on how many parameters the
     * found sub declares. Nothing happens if no such sub exists.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (player) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	/**
	 * Raises service_destroy while mostCurrent is still set, then detaches the instance from the
	 * runtime and marks it paused.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (player) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		// From here on, subs that read mostCurrent._main or mostCurrent._service would dereference
		// null.
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Notification id used for every StartForeground and StopForeground in this file.
 */
public static int _nid = 0;
/**
 * Separate id for the location notification, so it does not replace the foreground one.
 */
public static int _nid1 = 0;
public static Phone.PhoneWakeState _lock = null;
public httputils2service _httputils2service = null;
public dateutils _dateutils = null;
public static SimpleExoPlayerWrapper _pl = null;
public static GPS _gps = null;
/**
 * Time in ms of the last sent message, also written by _gps_locationchanged; both compare against
 * it.
 */
public static long _lastupdatetime = 0L;
/**
 * Time in ms of the last Contestfortschritt call in _contest.
 */
public static long _lastupdatetime1 = 0L;
/**
 * Index of the next entry read from main's message arrays; it is reset to 0 by _startcontest and
 * _stopcontest.
 */
public static int _spruchnummer = 0;
/**
 * With _itrack and _icontest, a counter summed by the stop subs; only a sum of 0 ends the
 * foreground.
 */
public static int _imusik = 0;
public static int _itrack = 0;
public static int _icontest = 0;
public static Timer _timer1 = null;
/**
 * Text of the last sent message, reused by _notification_normal and the other notification
 * builders.
 */
public static String _meldung = "";
public static String _meldungdigital = "";
public de.soltadex.katastrophengenerator.main _main = null;
public de.soltadex.katastrophengenerator.medieninfo _medieninfo = null;
public de.soltadex.katastrophengenerator.frank _frank = null;
public de.soltadex.katastrophengenerator.persondata _persondata = null;
public de.soltadex.katastrophengenerator.statemanager _statemanager = null;
public de.soltadex.katastrophengenerator.starter _starter = null;
public de.soltadex.katastrophengenerator.sprachtrainer _sprachtrainer = null;
public de.soltadex.katastrophengenerator.speicherzugriff _speicherzugriff = null;
public de.soltadex.katastrophengenerator.xuiviewsutils _xuiviewsutils = null;
/**
 * Posts a notification under id 7 showing the asset icon.png, scaled to 256 by 256 dip, as its
 * picture.
 */
public static String  _bigpicture_notification() throws Exception{
nb6 _n = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b0 = null;
_n = new nb6();
_n._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT")._smallicon(mostCurrent._main._smiley);
_b0 = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon.png");
_n._bigpicturestyle(_b0.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent(256),anywheresoftware.b4a.keywords.Common.DipToCurrent(256),anywheresoftware.b4a.keywords.Common.True),_b0,"Fotos eingetroffen","");
_n._color(0xff00aeff);
_n._build("Contestmeldung","Neue Nachricht Öffnen","tag",getObject()).Notify(7);
return "";
}
/**
 * Posts a collapsed-text notification under id 10 whose title carries main's _notfunknummer.
 */
public static String  _bigtext_notification() throws Exception{
nb6 _n = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
_n = new nb6();
_n._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT")._smallicon(mostCurrent._main._smiley);
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_n._bigtextstyle("Spruch: "+BA.NumberToString(mostCurrent._main._notfunknummer),_cs.Initialize().BackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("summary text")).PopAll().getObject(),"Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore \n\tet dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum. \n\tStet clita kasd gubergren, no sea takimata sanctus est Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet, \n\tconsetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, \n\tsed diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum. Stet clita kasd gubergren, \n\tno sea takimata sanctus est Lorem ipsum dolor sit amet.");
_n._build("Spruch: ","collapsed content","tag",getObject()).Notify(10);
return "";
}
/**
 * Timer body with two independent clocks: a progress callback to main and the send step, each with
 * its own interval. Test mode shortens both. Example in normal mode: progress every 60 s, a
 * message every 600 s, so about ten progress calls pass between two messages.
 */
public static String  _contest() throws Exception{
int _wait = 0;
if (mostCurrent._main._test==anywheresoftware.b4a.keywords.Common.True) { 
_wait = 1;
mostCurrent._main._abstandzwischenspruchen = 20;
 }else {
_wait = 60;
mostCurrent._main._abstandzwischenspruchen = 600;
 };
// Example: with _wait 60 and _lastupdatetime1 at 0, the first tick calls Contestfortschritt at
// once and the next call comes more than 60000 ms later.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_lastupdatetime1+_wait*1000L) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"Contestfortschritt");
_lastupdatetime1 = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
// The check runs before the send block, so messages 0 to 12 can reach main's arrays before the
// contest is stopped. The contest then no longer holds the foreground, as when main stops it.
if (_spruchnummer>12) { 
// Cleared before _stopcontest, so the counter sum there can reach 0 when music and tracking are
// off.
_icontest = 0;
_stopcontest();};
// Sends the next message once the interval since the previous one has passed
try { if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_lastupdatetime+mostCurrent._main._abstandzwischenspruchen*1000L) { 
// Main receives the send time, then the spoken and the digital text of the same index.
mostCurrent._main._zeitpunktderletztenmeldung = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("72424855","Spruchnummer "+BA.NumberToString(_spruchnummer),0);
anywheresoftware.b4a.keywords.Common.LogImpl("72424856","Main.Notfunkspruch(Spruchnummer) "+mostCurrent._main._notfunkspruch[_spruchnummer],0);
_meldung = mostCurrent._main._notfunkspruch[_spruchnummer];
_meldungdigital = mostCurrent._main._notfunkspruchdigital[_spruchnummer];
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"spruch_anzeigen",_meldung);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"Spruch_an_andflmsg_weitergeben",_meldungdigital);
_notification_normal();
_bigpicture_notification();
// Advanced only after a successful send, so a failed read is retried at the same index on the next
// due tick.
_spruchnummer = _spruchnummer+1;
_lastupdatetime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 } 
       catch (Exception e) {
			// Any exception in the send block is recorded and reported in a toast instead of
			// reaching the timer, for example when main's arrays are null or shorter than
			// _spruchnummer + 1. _lastupdatetime is then left unchanged, so the attempt repeats on
			// each tick.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Keine katastrophe Ausgewählt"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Turns a directory and a file name into a content URI through androidx FileProvider. The
 * authority is the package name plus ".provider", so a provider with that authority must be
 * declared, or getUriForFile throws.
 */
public static Object  _createfileprovideruri(String _path,String _file) throws Exception{
JavaObject _context = null;
JavaObject _provider = null;
JavaObject _filejo = null;
_provider = new JavaObject();
_context = new JavaObject();
_context.InitializeContext(processBA);
_provider.InitializeStatic("androidx.core.content.FileProvider");
_filejo = new JavaObject();
_filejo.InitializeNewInstance("java.io.File",new Object[]{_path,_file});
return _provider.RunMethod("getUriForFile",new Object[]{_context.getObject(),anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider",_filejo.getObject()});
}
/**
 * Builds a low-importance notification with the icon resource "icon"; tapping it opens main.
 * Callers either post it through StartForeground or Notify, or discard it.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _title,String _content) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(android.app.NotificationManager.IMPORTANCE_LOW);
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_content),mostCurrent._main.getObject());
return _n;
}
/**
 * Renders a FontAwesome glyph into a green bitmap on a 32 by 32 dip off-screen panel, sized by the
 * given font size.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _fontawesometobitmap(String _txt,float _fontsize) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.B4XCanvas _xcvs = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont _font = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b0 = null;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_xui.CreatePanel(processBA,"").getObject()));
_pnl.SetLayoutAnimated(0,0,0,anywheresoftware.b4a.keywords.Common.DipToCurrent(32),anywheresoftware.b4a.keywords.Common.DipToCurrent(32));
_xcvs = new anywheresoftware.b4a.objects.B4XCanvas();
_xcvs.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _pnl.getObject())));
_font = _xui.CreateFont(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME(),_fontsize);
_r = _xcvs.MeasureText(_txt,_font);
// Draws the glyph vertically centred in the panel
_xcvs.DrawText(processBA,_txt,_xcvs.getTargetRect().getCenterX(),(int) (_xcvs.getTargetRect().getCenterY()-_r.getHeight()/(double)2-_r.getTop()),_font,anywheresoftware.b4a.keywords.Common.Colors.Green,(android.graphics.Paint.Align)(BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER")));
_b0 = _xcvs.CreateBitmap();
// Release comes after CreateBitmap, so the returned bitmap is taken before the canvas is freed.
_xcvs.Release();
return _b0;
}
/**
 * Handles location events from _gps, named by the "gps" prefix given in _service_create.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
// At most one update per minute
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_lastupdatetime+60000L) { 
// Coordinates are formatted with the "2.5" pattern.
_n = _createnotification("Spruch: "+BA.NumberToString(mostCurrent._main._notfunknummer),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.5",_location1.getLatitude())+" / "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.5",_location1.getLongitude()));
_locator1(_location1.getLatitude(),_location1.getLongitude());
// Posted under _nid1, so it stands next to the foreground notification instead of replacing it.
_n.Notify(_nid1);
_lastupdatetime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Main gets the unrounded coordinates, while the notification shows the formatted ones.
mostCurrent._main._gps_standort = "Lat: "+BA.NumberToString(_location1.getLatitude())+" Lon: "+BA.NumberToString(_location1.getLongitude());
 };
return "";
}
// Builds a grid locator string from latitude and longitude
public static String  _locator1(double _latitude,double _longitude) throws Exception{
String _locator = "";
String _longitudedigit = "";
String _latitudedigit = "";
anywheresoftware.b4a.keywords.Common.LogImpl("72883588","GPS: "+BA.NumberToString(_latitude)+" - "+BA.NumberToString(_longitude),0);
// Example: lon 13.4 shifts to 193.4, and 193.4 / 20 floors to 9, so A + 9 is J. Lat 52.5 shifts to
// 142.5, and 142.5 / 10 floors to 14, so A + 14 is O.
_locator = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("A"))+anywheresoftware.b4a.keywords.Common.Floor((_longitude+180)/20))));
_locator = _locator+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("A"))+anywheresoftware.b4a.keywords.Common.Floor((_latitude+90)/10))));
// The digits count the 2 degree bands of longitude and the 1 degree bands of latitude within those
// fields. Example: lon 13.4, lat 52.5 give the letters J and O and the digits 6 and 2.
_longitudedigit = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(((_longitude+180)%20)/2));
_locator = _locator+_longitudedigit;
// For inputs within -90 to 90 and -180 to 180 the shifted values are never negative, so % and
// Floor yield the digits 0 to 9.
_latitudedigit = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor((_latitude+90)%10));
_locator = _locator+_latitudedigit;
// Last letter: longitude in 5 minute bands (twelve to a degree, 24 in the 2 degree field); for
// lon 13.4 that is 16, giving Q.
_locator = _locator+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("A"))+anywheresoftware.b4a.keywords.Common.Floor(((_longitude+180)%2)*12))));
anywheresoftware.b4a.keywords.Common.LogImpl("72883603","Laenge: "+_longitudedigit+" Breite: "+_latitudedigit,0);
anywheresoftware.b4a.keywords.Common.LogImpl("72883604","Locator: "+_locator,0);
return _locator;
}
/**
 * Posts the current _meldung in expanded text under id 10, with a red " D R I N G E N D " summary.
 * Its title uses _spruchnummer before _contest increments it.
 */
public static String  _notification_normal() throws Exception{
nb6 _n = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
_n = new nb6();
_n._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT")._smallicon(mostCurrent._main._smiley);
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_n._bigtextstyle("Spruch: "+BA.NumberToString(_spruchnummer),_cs.Initialize().BackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(" D R I N G E N D ")).PopAll().getObject(),_meldung);
_n._build("Spruch: ","Benachrichtigung öffnen!","tag",getObject()).Notify(10);
return "";
}
/**
 * Builds a notification with two buttons, "Ja" and "Nein", a red bold label on the second, and a
 * picture from kat0.png, then posts it under id 10 with tag "tag3".
 */
public static String  _notification_withactions() throws Exception{
nb6 _n = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b0 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b1 = null;
_n = new nb6();
_n._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT")._smallicon(mostCurrent._main._smiley);
_n._addbuttonaction(mostCurrent._main._smiley,"Ansehen",getObject(),"Ja");
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_b0 = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kat0.png");
// The second button gets a wrapper around Null instead of a loaded bitmap.
_b1 = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
_n._addbuttonaction(_b1,_cs.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Bold().Append(BA.ObjectToCharSequence("An andFlmsa übergeben")).PopAll().getObject(),getObject(),"Nein");
_n._bigtextstyle("Spruch: "+BA.NumberToString(_spruchnummer),_cs.Initialize().BackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(" D R I N G E N D ")).PopAll().getObject(),"");
_n._bigpicturestyle(_b0.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent(256),anywheresoftware.b4a.keywords.Common.DipToCurrent(256),anywheresoftware.b4a.keywords.Common.True),_b0,"Fotos eingetroffen",_meldung);
_n._build("Spruch: ","Benachrichtigung öffnen!","tag3",getObject()).Notify(10);
return "";
}
/**
 * Receives the player's events through the "pl" prefix given in _service_create; it only logs.
 */
public static String  _pl_complete() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("71966081","complete",0);
return "";
}
public static String  _pl_error(String _message) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("71900545","Message: "+_message,0);
return "";
}
/**
 * Resets every static to its start value. The timer is only constructed here; _service_start
 * initializes it.
 */
public static String  _process_globals() throws Exception{
_nid = 1;
_nid1 = 8;
// Created here but acquired only in _service_create and _startcontest.
_lock = new Phone.PhoneWakeState();
_pl = new SimpleExoPlayerWrapper();
_gps = new GPS();
_lastupdatetime = 0L;
_lastupdatetime1 = 0L;
_spruchnummer = 0;
_imusik = 0;
_itrack = 0;
_icontest = 0;
_timer1 = new Timer();
_meldung = "";
_meldungdigital = "";
return "";
}
/**
 * Runs once for each service instance. It binds the player and GPS event prefixes, then takes a
 * partial wake lock that _service_destroy releases.
 */
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 1;
_pl.Initialize(processBA,"pl");
_gps.Initialize("gps");
if (mostCurrent._main._test==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("servicecreate"+BA.NumberToString(_icontest)+BA.NumberToString(_itrack)+BA.NumberToString(_imusik)),anywheresoftware.b4a.keywords.Common.False);
 };
// A partial wake lock keeps the CPU running with the screen off, which lets the timer keep
// ticking.
_lock.PartialLock(processBA);
return "";
}
/**
 * Undoes _service_create: pauses the player and releases the partial lock. GPS stops only when
 * _itrack is 0.
 */
public static String  _service_destroy() throws Exception{
_pl.Pause();
if (_itrack==0) { 
_gps.Stop();};
_lock.ReleasePartialLock();
return "";
}
/**
 * Called for each start of the service. It ends automatic foreground mode at once, so only the
 * explicit StartForeground calls below keep the service in the foreground.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
if (mostCurrent._main._test==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("service start"+BA.NumberToString(_icontest)+BA.NumberToString(_itrack)+BA.NumberToString(_imusik)),anywheresoftware.b4a.keywords.Common.False);
 };
// The timer ticks every 1000 ms; a new timer stays disabled until _startcontest enables it, and a
// running contest's timer keeps running when a notification's tap starts the service again.
_timer1.Initialize(processBA,"Timer1",1000);
return "";
}
/**
 * Posts a minimal auto-cancelling notification with tag "tag1" under id 4.
 */
public static String  _simple_notification() throws Exception{
nb6 _n = null;
_n = new nb6();
_n._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT")._autocancel(anywheresoftware.b4a.keywords.Common.True)._smallicon(mostCurrent._main._smiley);
_n._build("Title","Content","tag1",getObject()).Notify(4);
return "";
}
/**
 * Posts under id 5 a styled notification: yellow subtext, green title, the current _meldung
 * underlined and bold, a large icon from Kat0.png, a blue colour, a badge number of 1 and the
 * current time.
 */
public static String  _simple_notificationwithcsbuilderandafewextrafields() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b0 = null;
nb6 _n = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
Object _title = null;
Object _content = null;
_n = new nb6();
_n._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT")._autocancel(anywheresoftware.b4a.keywords.Common.True)._smallicon(mostCurrent._main._smiley);
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_n._subtext(_cs.Initialize().BackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow).Append(BA.ObjectToCharSequence("Contestmeldung")).PopAll().getObject());
_title = _cs.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.Green).Append(BA.ObjectToCharSequence("Benachrichtigung öffnen!")).PopAll().getObject();
_content = _cs.Initialize().Underline().Bold().Append(BA.ObjectToCharSequence(_meldung)).PopAll().getObject();
_b0 = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Kat0.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(256),anywheresoftware.b4a.keywords.Common.DipToCurrent(256),anywheresoftware.b4a.keywords.Common.True);
_n._largeicon(_b0);
_n._color(anywheresoftware.b4a.keywords.Common.Colors.RGB(0x00,0x00,0xff));
_n._badgeicontype("SMALL")._number(1);
_n._showwhen(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_n._build(_title,_content,"tag2",getObject()).Notify(5);
return "";
}
/**
 * Starts the message sequence at index 0 and enters the foreground. It relies on _service_start
 * having initialized _timer1, because enabling a timer that was never initialized does not
 * schedule ticks.
 */
public static String  _startcontest() throws Exception{
_spruchnummer = 0;
mostCurrent._main._contestlauft = anywheresoftware.b4a.keywords.Common.True;
if (mostCurrent._main._test==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("startcontest"+BA.NumberToString(_icontest)+BA.NumberToString(_itrack)+BA.NumberToString(_imusik)),anywheresoftware.b4a.keywords.Common.False);
 };
// Uses the same id as _startmusic and _starttrack, so whichever sub runs last sets the shown
// foreground notification.
mostCurrent._service.StartForeground(_nid,_createnotification("Notfunk-Contest läuft!","Beachten sie die eingehenden Meldungen!").getObject());
// KeepAlive(True) keeps the screen bright while the contest runs; _stopcontest releases it.
_lock.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Called directly so the first check happens now instead of one tick later; the first message goes
// out at once when _lastupdatetime lies more than the interval in the past.
_contest();
return "";
}
/**
 * Enters the foreground, then prepares and plays the fixed stream URI through _pl. Errors arrive
 * in _pl_error.
 */
public static String  _startmusic() throws Exception{
if (mostCurrent._main._test==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Startmusic"+BA.NumberToString(_icontest)+BA.NumberToString(_itrack)+BA.NumberToString(_imusik)),anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._service.StartForeground(_nid,_createnotification("Playing music","Techno").getObject());
_pl.Prepare(_pl.CreateUriSource("http://stream.sunshine-live.de/trance/mp3-192"));
_pl.Play();
return "";
}
/**
 * Enters the foreground before the permission check, so without fine location permission the
 * service stays in the foreground while GPS is not started.
 */
public static String  _starttrack() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
if (mostCurrent._main._test==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("starttrack"+BA.NumberToString(_icontest)+BA.NumberToString(_itrack)+BA.NumberToString(_imusik)),anywheresoftware.b4a.keywords.Common.False);
 };
_n = _createnotification("GPS-tracking","gestartet");
mostCurrent._service.StartForeground(_nid,_n.getObject());
if (mostCurrent._starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("71769476","Keine GPS-Erlaubniss",0);
return "";
 };
// Minimum time and distance of 0 request every update; _gps_locationchanged reduces them to at
// most one a minute.
_gps.Start(processBA,0,0);
return "";
}
/**
 * Calls StopForeground for both ids regardless of the counters.
 */
public static String  _stopall() throws Exception{
mostCurrent._service.StopForeground(_nid);
mostCurrent._service.StopForeground(_nid1);
return "";
}
/**
 * Ends the contest, whether called by _contest after the last message or from outside: it stops
 * the timer, resets the index and updates main's flags.
 */
public static String  _stopcontest() throws Exception{
_createnotification("StopContest","StopContest");
// Leaves the foreground only when all three counters are 0; main sets them, and _contest clears
// _icontest when the contest ends by itself.
if (_icontest+_imusik+_itrack==0) { 
mostCurrent._service.StopForeground(_nid);};
// Disabling the timer halts further _contest calls; the tick that called this one still finishes
// its own send step.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_spruchnummer = 0;
mostCurrent._main._katastropheausgewalt = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main._contestbeendet = anywheresoftware.b4a.keywords.Common.True;
// No contest runs now, so main offers the start again for the next disaster.
mostCurrent._main._contestlauft = anywheresoftware.b4a.keywords.Common.False;
// Matches the KeepAlive in _startcontest.
_lock.ReleaseKeepAlive();
return "";
}
/**
 * Pauses the stream. The counter sum is read as it stands, so _imusik must already be 0 for the
 * foreground to end.
 */
public static String  _stopmusic() throws Exception{
_pl.Pause();
_createnotification("Stopmusic","Stopmusic");
if (_icontest+_imusik+_itrack==0) { 
mostCurrent._service.StopForeground(_nid);};
return "";
}
/**
 * Stops GPS updates; as in _stopmusic, _itrack must already be 0 for the foreground to end.
 */
public static String  _stoptrack() throws Exception{
_gps.Stop();
_createnotification("StopTrack","StopTrack");
if (_icontest+_imusik+_itrack==0) { 
mostCurrent._service.StopForeground(_nid);};
return "";
}
/**
 * Shows an asynchronous message box titled "test1"; the name matches the tag "tag" passed to
 * _build.
 */
public static String  _tag_click() throws Exception{
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("test1"),BA.ObjectToCharSequence("test1"),processBA);
return "";
}
public static String  _tag3_click() throws Exception{
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("test3"),BA.ObjectToCharSequence("test3"),processBA);
return "";
}
/**
 * Each 1000 ms tick runs _contest, whose own time checks set the real intervals; the tick only
 * fixes their resolution to about one second.
 */
public static String  _timer1_tick() throws Exception{
_contest();
return "";
}

/**
 * Returns null, so clients cannot bind; the service is used only through starts.
 */
@Override
public android.os.IBinder onBind(android.content.Intent intent) {return null;}
}
