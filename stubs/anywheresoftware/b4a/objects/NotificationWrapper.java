// Stands in for the B4A runtime's NotificationWrapper: a notification built and posted through Android.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private Notification.Builder builder;

    public void Initialize2(int importance) {
        String channel = "channel_" + importance;
        manager().createNotificationChannel(new NotificationChannel(channel, channel, importance));
        builder = new Notification.Builder(BA.applicationContext, channel);
    }

    public void setIcon(String drawableName) {
        builder.setSmallIcon(BA.applicationContext.getResources().getIdentifier(drawableName, "drawable",
                BA.applicationContext.getPackageName()));
    }

    // A tap on the notification opens the module.
    public void SetInfoNew(BA ba, CharSequence title, CharSequence text, Object module) {
        Intent intent = new Intent(BA.applicationContext, (Class<?>) module);
        builder.setContentTitle(title).setContentText(text).setContentIntent(PendingIntent.getActivity(
                BA.applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        setObject(builder.build());
    }

    public void Notify(int id) {
        manager().notify(id, getObject());
    }

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
