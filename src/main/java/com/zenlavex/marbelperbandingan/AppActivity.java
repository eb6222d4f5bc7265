/*
 * Hosts the Cocos2d-x game and connects platform services to it: ad wrappers, Firebase, in-app
 * billing and Play in-app updates. onCreate initializes these for the task root and stores the
 * instance in the static activity field. Five seconds later it creates the update manager, which
 * starts a flexible update if one is available. The other lifecycle callbacks forward to the ad
 * and billing wrappers only when activity is set. onResume and onStop add and remove the install
 * listener, so a finished download opens showCompletedUpdate's install dialog. A nested messaging
 * service turns incoming push messages into local notifications.
 */
package com.zenlavex.marbelperbandingan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zenlavex.library.AdMobBannerWrapper;
import com.zenlavex.library.AdMobInterstitialAdsWrapper;
import com.zenlavex.library.AdMobWrapper;
import com.zenlavex.library.FirebaseWrapper;
import com.zenlavex.library.IAP;
import com.zenlavex.library.OfflineAdsActivity;
import com.zenlavex.wrapper.CreativeWrapper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity
{
    /**
     * Set only in onCreate when this instance is the task root. The other lifecycle methods and
     * the update code check it for null, so for a non-root instance they skip their own work. It
     * is also the Context handed to the update manager, toasts and dialogs.
     */
    public static Activity activity;
    /**
     * Stays null until the timer in onCreate fires about five seconds after creation, so onResume,
     * onStop and the install button check it before use.
     */
    private AppUpdateManager mAppUpdateManager;

    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult to recognize the result
     * of the update flow.
     */
    private static final int RC_APP_UPDATE = 100;

    /**
     * Refreshes the IAP inventory whenever the purchases-updated broadcast registered in onCreate
     * arrives.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            IAP.refreshInventory();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Applied before the task-root check, so even an instance that returns early keeps the
        // screen on.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The early return leaves activity unset, so all SDK initialization below runs only for
        // the task root.
        if (!isTaskRoot()) {
            return;
        }

        // layoutInDisplayCutoutMode exists only from API 28; short-edges mode lets the game draw
        // into the cutout area on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Must be set before the timer task runs, since that task passes activity to
        // AppUpdateManagerFactory and startUpdateFlowForResult.
        AppActivity.activity = this;
        PackageInfo pInfo = null;
        try
        {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        String version = "";
        if (pInfo != null)
            version = pInfo.versionName;

        CreativeWrapper.initWrapper(this, getResources().getString(R.string.app_name), "", getPackageName(), "Example+Studio", true);

        FirebaseWrapper.init(this);

        // The screen_type resource selects the banner art: "phone" gives banner50 and any other
        // value gives banner90.
        boolean isPhone = getResources().getString(R.string.screen_type).equals("phone");
        int bannerImage = isPhone ? R.drawable.banner50 : R.drawable.banner90;
        OfflineAdsActivity.initTimer(this, 180);
        AdMobWrapper.initWithAppID(this, "ca-app-pub-0000000000000000~0000000000", true, "");
        AdMobBannerWrapper.init(this, R.string.screen_type, "ca-app-pub-0000000000000000/1111111111", bannerImage, "com.zenlavex.marbelbendera", Gravity.BOTTOM, true, false);
        AdMobInterstitialAdsWrapper.init(this, "ca-app-pub-0000000000000000/2222222222", R.drawable.android_free_download595, "com.zenlavex.marbelbendera", true);

        // IAP.init runs before the receiver is registered, so every refreshInventory call from a
        // broadcast comes after initialization.
        IAP.init(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.vending.billing.PURCHASES_UPDATED");
        registerReceiver(broadcastReceiver, filter);

        // Creates instance of the manager.
        Timer timer = new Timer();
        // Timer.schedule with 5000 ms runs the task once on the timer's background thread.
        // Cancelling inside run ends that thread after this single run.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                timer.cancel();
                mAppUpdateManager = AppUpdateManagerFactory.create(activity);

                // Checks that the platform will allow the specified type of update.
                mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo ->
                {
                    // An update starts only when it is available and allowed as FLEXIBLE; an
                    // IMMEDIATE update is never requested here.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                    {
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
                        {
                            // Request the update.
                            try
                            {
                                mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, RC_APP_UPDATE);
                            } catch (IntentSender.SendIntentException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // Registered only after the update-info request has been sent. onStop unregisters
                // it and onResume registers it again.
                mAppUpdateManager.registerListener(installStateUpdatedListener);
            }
        }, 5000);
    }

    /**
     * Fires for each install state change. Only DOWNLOADED leads to the install dialog; states
     * such as downloading or installing are ignored.
     */
    private InstallStateUpdatedListener installStateUpdatedListener = new
            InstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(InstallState state) {
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        Log.d("EDUCALOG", "EDUCALOG | if(state.installStatus() == InstallStatus.DOWNLOADED)");
                        showCompletedUpdate();
                    }
                }
            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-root instance never set activity, so it ignores results.
        if (AppActivity.activity == null)
            return;

        if (requestCode == RC_APP_UPDATE)
        {
            // Any result other than RESULT_OK for the update request, such as the user declining,
            // shows a short toast. Success needs no action here because the install listener
            // reacts once the download finishes.
            if(resultCode != RESULT_OK)
            {
                Toast.makeText(AppActivity.activity, "Update dibatalkan", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Converts incoming push messages into local notifications through CreativeWrapper.
     */
    public static class FirebaseNotificationReceiver extends FirebaseMessagingService
    {

        @Override
        public void onMessageReceived(RemoteMessage message)
        {
            // A message without a notification part, a data-only message, is ignored entirely.
            if (message.getNotification() != null)
            {
                Map<String, String> extras = message.getData();
                if (extras != null)
                {
                    // Each data pair is handed to CreativeWrapper before createNotification is
                    // called.
                    for (String key : extras.keySet())
                    {
                        CreativeWrapper.addNotificationExtra(key, extras.get(key));
                    }
                }

                PackageManager pm = this.getPackageManager();
                // The notification targets the class of the package's launch activity, found
                // through the package manager rather than written out.
                ComponentName cn = pm.getLaunchIntentForPackage(getPackageName()).getComponent();
                String target = cn.getClassName();
                CreativeWrapper.createNotification(this, target, "ic_launcher", message.getNotification().getTitle(), message.getNotification().getBody());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (AppActivity.activity != null)
            AdMobWrapper.onStart(AppActivity.activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppActivity.activity != null)
        {
            // Ad volume returns to full on resume; onPause and onStop set it back to zero.
            MobileAds.setAppVolume(1f);
            AdMobWrapper.onResume(AppActivity.activity);

            // Gives focus back to the game's GL view if another view held it, so input reaches the
            // game.
            if (AppActivity.activity.getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()) {
                Cocos2dxGLSurfaceView.getInstance().requestFocus();
            }

            // Posted to the UI thread rather than called directly.
            AppActivity.activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    IAP.onResume();
                }
            });


            if (mAppUpdateManager != null)
            {
                // Registered again here because onStop removed it; the first registration happens
                // in the timer task.
                mAppUpdateManager.registerListener(installStateUpdatedListener);
                mAppUpdateManager
                        .getAppUpdateInfo()
                        .addOnSuccessListener(
                                appUpdateInfo ->
                                {
                                    // Catches a download that finished while the listener was
                                    // unregistered, for example while the app was stopped.
                                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
                                        showCompletedUpdate();

                                    // Resumes a flexible flow that was already started but not
                                    // finished, reusing the same request code.
                                    if (appUpdateInfo.updateAvailability()
                                            == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                        // If an in-app update is already running, resume the update.
                                        try
                                        {
                                            mAppUpdateManager.startUpdateFlowForResult(
                                                    appUpdateInfo,
                                                    AppUpdateType.FLEXIBLE,
                                                    activity,
                                                    RC_APP_UPDATE);
                                        }
                                        catch (IntentSender.SendIntentException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                });
            }
        }
    }

    @Override
    public void onPause() {
        if (AppActivity.activity != null)
        {
            // Ads are muted and paused before super.onPause runs.
            MobileAds.setAppVolume(0f);
            AdMobWrapper.onPause(AppActivity.activity);
        }

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (AppActivity.activity != null)
        {
            MobileAds.setAppVolume(0f);

            // Null when the activity stops within five seconds of creation, before the timer task
            // has created the manager.
            if (mAppUpdateManager != null)
                mAppUpdateManager.unregisterListener(installStateUpdatedListener);

            AdMobWrapper.onStop(AppActivity.activity);
        }
    }

    @Override
    public void onDestroy()
    {
        if (AppActivity.activity != null)
        {
            AdMobWrapper.onDestroy(AppActivity.activity);

            // Ends the billing client's connection before the activity is torn down.
            if (IAP.mBillingClient !=null)
                IAP.mBillingClient.endConnection();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (AppActivity.activity != null)
        {
            // The ad wrapper gets the first chance to handle back; the default back behavior runs
            // only when it does not consume the press.
            boolean isConsumed = AdMobWrapper.onBackPressed();
            if (!isConsumed)
            {
                super.onBackPressed();
            }
        }
    }


    /**
     * Shows a dialog asking the user to install the downloaded update.
     */
    private void showCompletedUpdate() {
        if (AppActivity.activity == null)
            return;

        // The dialog is built and shown on the UI thread because the install listener and
        // update-info callbacks can invoke this method.
        AppActivity.activity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        CreativeWrapper.onAppPaused();

                        String title = getResources().getString(R.string.app_name);
                        String msg = title + " versi terbaru sudah siap digunakan. Ayo segera install untuk menikmati update fitur dan konten terbaru!";

                        // setCancelable(false) means back presses and outside taps do not close
                        // it. The positive button gets a null listener here and a real one in
                        // onShow.
                        AlertDialog dialog = new AlertDialog.Builder(AppActivity.activity)
                                .setMessage(msg)
                                .setTitle("Info Update")
                                .setPositiveButton("Install", null)
                                .setCancelable(false)
                                .create();

                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                Button button = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
                                // Replacing the button's click listener after show bypasses
                                // AlertDialog's automatic dismiss, so the dialog closes only after
                                // completeUpdate has been called. If that call throws, the catch
                                // skips dismiss and the dialog stays open.
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            if (mAppUpdateManager != null) {
                                                // completeUpdate asks Play Core to install the
                                                // downloaded flexible update, which restarts the
                                                // app.
                                                mAppUpdateManager.completeUpdate();
                                            } else {
                                                Log.d("EDUCALOG", "EDUCALOG | mAppUpdateManager is null");
                                            }
                                            dialogInterface.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.d("EDUCALOG", "EDUCALOG | Error while completing update", e);
                                        }
                                    }
                                });
                            }
                        });

                        try {
                            // A failure to show, for instance when the activity window is no
                            // longer valid, is logged instead of propagating.
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("EDUCALOG", "EDUCALOG Error while showing dialog", e);
                        }
                    }
                });
    }
}
