// Stand-in for Play in-app updates: one manager per app.
package com.google.android.play.core.appupdate;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class AppUpdateManagerFactory
{
    private static final Map<Context, AppUpdateManager> managers = new WeakHashMap<>();

    public static synchronized AppUpdateManager create(Context context)
    {
        return managers.computeIfAbsent(context.getApplicationContext(), AppUpdateManager::new);
    }
}
