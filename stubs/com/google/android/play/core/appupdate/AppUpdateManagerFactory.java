// Stand-in for Play in-app updates.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory
{
    private static AppUpdateManager manager;

    public static AppUpdateManager create(Context context)
    {
        Context app = context.getApplicationContext();
        if (manager == null || manager.context != app)
            manager = new AppUpdateManager(app);
        return manager;
    }
}
