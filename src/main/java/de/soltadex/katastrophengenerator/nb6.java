/*
 * Wraps one Notification.Builder. _initialize creates the notification channel and the builder,
 * the setters then configure it, and _build sets title, text and tap target and wraps the finished
 * notification. _initialize must run first, because every other method uses _nb, which is null
 * until then. Button actions and the content intent both come from _open, which targets an
 * activity or a service depending on the module class passed in.
 */
package de.soltadex.katastrophengenerator;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

// The notification builder class module over Android's Notification.Builder; the setters return
// the builder itself so that calls can be chained.
public class nb6 {
    private BA ba;
    private Notification.Builder _nb = null;

    public nb6 _initialize(BA _ba, String _channelid, String _channelname, String _importance) throws Exception {
        ba = _ba;
        // Maps the importance name to a channel level: only HIGH, LOW and MIN are matched,
        // case-sensitively, and any other string, for example "high" or "DEFAULT", gives
        // IMPORTANCE_DEFAULT. If the channel ID already exists, Android keeps its earlier
        // importance.
        int _level = _importance.equals("HIGH") ? NotificationManager.IMPORTANCE_HIGH
                : _importance.equals("LOW") ? NotificationManager.IMPORTANCE_LOW
                : _importance.equals("MIN") ? NotificationManager.IMPORTANCE_MIN : NotificationManager.IMPORTANCE_DEFAULT;
        ((NotificationManager) ba.context.getSystemService(Context.NOTIFICATION_SERVICE))
                .createNotificationChannel(new NotificationChannel(_channelid, _channelname, _level));
        // The builder is bound to the channel ID, so every notification it builds is posted on
        // that channel.
        _nb = new Notification.Builder(ba.context, _channelid);
        return this;
    }

    public nb6 _smallicon(CanvasWrapper.BitmapWrapper _icon) throws Exception {
        // Icon.createWithBitmap needs the Android bitmap inside the wrapper, so the wrapper must
        // hold one.
        _nb.setSmallIcon(Icon.createWithBitmap(_icon.getObject()));
        return this;
    }

    public nb6 _autocancel(boolean _value) throws Exception {
        _nb.setAutoCancel(_value);
        return this;
    }

    public nb6 _badgeicontype(String _type) throws Exception {
        // Same matching as for importance: only SMALL and LARGE are recognized, and anything else
        // turns badges off with BADGE_ICON_NONE.
        _nb.setBadgeIconType(_type.equals("SMALL") ? Notification.BADGE_ICON_SMALL
                : _type.equals("LARGE") ? Notification.BADGE_ICON_LARGE : Notification.BADGE_ICON_NONE);
        return this;
    }

    public nb6 _number(int _number) throws Exception {
        _nb.setNumber(_number);
        return this;
    }

    /**
     * Unlike the setters above, this and the following methods return an empty string rather than
     * the builder, so a chain of calls ends with them.
     */
    public String _bigtextstyle(String _title, CharSequence _summary, String _text) throws Exception {
        _nb.setStyle(new Notification.BigTextStyle().setBigContentTitle(_title).setSummaryText(_summary).bigText(_text));
        return "";
    }

    // The first bitmap is the picture; the second shows as the large icon while the picture is expanded.
    public String _bigpicturestyle(CanvasWrapper.BitmapWrapper _picture, CanvasWrapper.BitmapWrapper _largeicon,
            String _title, String _summary) throws Exception {
        _nb.setStyle(new Notification.BigPictureStyle().bigPicture(_picture.getObject())
                .bigLargeIcon(_largeicon.getObject()).setBigContentTitle(_title).setSummaryText(_summary));
        return "";
    }

    public String _color(int _color) throws Exception {
        _nb.setColor(_color);
        return "";
    }

    public String _subtext(CharSequence _text) throws Exception {
        _nb.setSubText(_text);
        return "";
    }

    public String _largeicon(CanvasWrapper.BitmapWrapper _icon) throws Exception {
        _nb.setLargeIcon(_icon.getObject());
        return "";
    }

    public String _showwhen(long _time) throws Exception {
        // setShowWhen(true) goes with setWhen so that the given time, in milliseconds since the
        // epoch, is the one shown.
        _nb.setShowWhen(true).setWhen(_time);
        return "";
    }

    public String _setdefaults(boolean _sound, boolean _light, boolean _vibrate) throws Exception {
        // Combines the chosen defaults into one bit mask. For example, sound and vibrate give
        // DEFAULT_SOUND | DEFAULT_VIBRATE, and all three false give 0, which requests no defaults.
        _nb.setDefaults((_sound ? Notification.DEFAULT_SOUND : 0) | (_light ? Notification.DEFAULT_LIGHTS : 0)
                | (_vibrate ? Notification.DEFAULT_VIBRATE : 0));
        return "";
    }

    public String _customsound(Object _uri) throws Exception {
        // The argument is cast to android.net.Uri, so anything else throws ClassCastException
        // here.
        _nb.setSound((Uri) _uri);
        return "";
    }

    public String _addbuttonaction(CanvasWrapper.BitmapWrapper _icon, CharSequence _title, Object _module,
            String _tag) throws Exception {
        // An uninitialized bitmap gives a button without an icon instead of failing.
        Icon _i = _icon.IsInitialized() ? Icon.createWithBitmap(_icon.getObject()) : null;
        _nb.addAction(new Notification.Action.Builder(_i, _title, _open(_module, _tag)).build());
        return "";
    }

    // A tap opens the module with the extra Notification_Tag, which main's Activity_Resume reads.
    private PendingIntent _open(Object _module, String _tag) {
        // _module must be a Class object; the tag travels in the extra that the opened module
        // reads.
        Intent _in = new Intent(ba.context, (Class<?>) _module).putExtra("Notification_Tag", _tag);
        int _flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        // The tag's hash code is the request code, so different tags get separate pending intents,
        // while equal tags share one whose extras FLAG_UPDATE_CURRENT replaces with the latest.
        // Activity subclasses are started as activities, and every other class as a service.
        return Activity.class.isAssignableFrom((Class<?>) _module)
                ? PendingIntent.getActivity(ba.context, _tag.hashCode(), _in, _flags)
                : PendingIntent.getService(ba.context, _tag.hashCode(), _in, _flags);
    }

    public NotificationWrapper _build(Object _title, Object _content, String _tag, Object _module) throws Exception {
        // BA.ObjectToCharSequence lets any object serve as title and text. A tap on the body goes
        // through the same _open as the buttons.
        _nb.setContentTitle(BA.ObjectToCharSequence(_title)).setContentText(BA.ObjectToCharSequence(_content))
                .setContentIntent(_open(_module, _tag));
        NotificationWrapper _n = new NotificationWrapper();
        // The builder stays in _nb, so later calls on this object change it again, and a second
        // _build carries every setting made so far.
        _n.setObject(_nb.build());
        return _n;
    }
}
