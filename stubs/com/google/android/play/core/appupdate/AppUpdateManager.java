// Stand-in for Play in-app updates: plays the store.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppUpdateManager
{
    private final Context context;
    private final List<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
    private long installedVersion, publishedVersion;
    private int allowedType = -1;
    private boolean inProgress;

    AppUpdateManager(Context context)
    {
        this.context = context;
        try
        {
            installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        }
        catch (Exception e)
        {
        }
    }

    public void setUpdateAvailable(int versionCode, int allowedUpdateType)
    {
        publishedVersion = versionCode;
        allowedType = allowedUpdateType;
    }

    public void downloadCompletes()
    {
        for (InstallStateUpdatedListener listener : listeners)
            listener.onStateUpdate(() -> InstallStatus.DOWNLOADED);
    }

    public Task<AppUpdateInfo> getAppUpdateInfo()
    {
        int availability = inProgress ? UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                : publishedVersion > installedVersion ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
        return new Task<>(new AppUpdateInfo(availability, allowedType));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException
    {
        if (!info.isUpdateTypeAllowed(type))
            return false;
        inProgress = true;
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())), requestCode);
        return true;
    }

    public void registerListener(InstallStateUpdatedListener listener)
    {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener)
    {
        listeners.remove(listener);
    }

    public Task<Void> completeUpdate()
    {
        installedVersion = publishedVersion;
        inProgress = false;
        return new Task<>(null);
    }
}
