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

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AppUpdateManager
{
    private final Context context;
    private final Set<InstallStateUpdatedListener> listeners = new CopyOnWriteArraySet<>();
    private long installedVersion, publishedVersion;
    private int allowedType = -1, status;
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
        status = InstallStatus.DOWNLOADED;
        for (InstallStateUpdatedListener listener : listeners)
            listener.onStateUpdate(() -> status);
    }

    public Task<AppUpdateInfo> getAppUpdateInfo()
    {
        int availability = inProgress ? UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                : publishedVersion > installedVersion ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
        return new Task<>(new AppUpdateInfo(availability, allowedType, status));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException
    {
        inProgress = true;
        // Starts a store-page activity for a result, while Play shows its own update flow.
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
        // Only marks the update as installed; Play installs it and restarts the app.
        installedVersion = publishedVersion;
        inProgress = false;
        return new Task<>(null);
    }
}
