/*
 * Creates a notification channel, posts notifications that open a named activity, and pauses the
 * game view. Extras passed to addNotificationExtra collect in one static bundle. The next
 * createNotification attaches that bundle and empties it, so extras must be added before the
 * notification they belong to. Posting uses the app's package name as the channel id, so it only
 * matches the channel if initWrapper received that same name.
 */
package com.zenlavex.wrapper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CreativeWrapper
{
    private static final Bundle extras = new Bundle();

    public static void initWrapper(Activity activity, String appName, String unused, String packageName, String studio, boolean flag)
    {
        activity.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(packageName, appName, NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static void addNotificationExtra(String key, String value)
    {
        extras.putString(key, value);
    }

    public static void createNotification(Context context, String targetClassName, String iconName, String title, String body)
    {
        Intent intent = new Intent().setClassName(context, targetClassName).putExtras(extras);
        // putExtras copied the entries, so clearing the bundle leaves the intent's extras intact.
        extras.clear();
        // The millisecond clock cast to an int gives each post its own id, so a new notification
        // does not replace an older one.
        context.getSystemService(NotificationManager.class).notify((int) System.currentTimeMillis(), new Notification.Builder(context, context.getPackageName())
                .setSmallIcon(context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName()))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }

    public static void onAppPaused()
    {
        Cocos2dxGLSurfaceView.getInstance().onPause();
    }
}
