/*
 * Robolectric tests that start the app's launcher activity and check what the library wires up.
 * They cover the banner, billing, notification channel, update offers and install prompt,
 * lifecycle forwarding, timed back-press ads, offline house ads, pushes and the purchase
 * inventory. Each SDK is a stub, driven through its test fields and hooks.
 */
package com.zenlavex.marbelperbandingan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.*;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.*;

import com.android.billingclient.api.TestPurchases;
import com.google.android.gms.ads.*;
import com.google.android.play.core.appupdate.*;
import com.zenlavex.library.*;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The factory keeps one manager per application context, so this is the same manager the app
     * gets, and tests can publish offers and finish downloads through it.
     */
    private final AppUpdateManager store = AppUpdateManagerFactory.create(app);

    private ActivityController<? extends Activity> launch() throws Exception
    {
        var launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
    }

    // The update check runs 5 s after launch.
    private static void awaitUpdateCheck() throws Exception
    {
        // A real sleep past that delay, then the main looper runs what is queued, including the
        // success callbacks the Task stub posts.
        Thread.sleep(6000);
        idleMainLooper();
    }

    private static View ad(Activity activity)
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // addContentView appends after the game view, so the last child of the content frame is
        // the ad.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static void assertOpensStorePage(Activity activity)
    {
        ad(activity).performClick();
        assertEquals("market://details?id=com.zenlavex.marbelbendera", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void launchSetsUpTheGame() throws Exception
    {
        var activity = launch().get();
        assertSame(activity, AppActivity.activity);
        // BANNER means the screen-type resource reads "phone" here.
        assertSame(AdSize.BANNER, ((AdView) ad(activity)).getAdSize());
        assertTrue(IAP.mBillingClient.isReady());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(app.getPackageName()));
    }

    @Test
    public void secondInstanceLeavesTheSdksAlone()
    {
        // Both values are markers: a second, non-root instance must change neither of them, even
        // on pause.
        AppActivity.activity = null;
        MobileAds.appVolume = 0.5f;
        var controller = Robolectric.buildActivity(AppActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup().pause();
        assertTrue(AppActivity.activity == null && MobileAds.appVolume == 0.5f);
    }

    @Test
    public void onlyAHigherFlexibleUpdateIsOfferedAndResumed() throws Exception
    {
        ActivityController<? extends Activity> controller = null;
        // Offers tried in turn: an immediate-only offer, a flexible offer at 513 (not above the
        // installed version), and a higher flexible offer. Only the last should start the flow
        // with request code 100.
        for (int[] offer : new int[][] {{514, 1}, {513, 0}, {514, 0}}) // {version, AppUpdateType}
        {
            store.setUpdateAvailable(offer[0], offer[1]);
            controller = launch();
            awaitUpdateCheck();
            var flow = shadowOf(controller.get()).getNextStartedActivityForResult();
            assertEquals(offer[1] == 0 && offer[0] > 513, flow != null && flow.requestCode == 100);
        }
        // After the flow starts, the stub reports an update in progress, and resuming must start
        // the flow again.
        controller.pause().resume();
        idleMainLooper();
        assertEquals(100, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        ((AppActivity) controller.get()).onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals("Update dibatalkan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedUpdateAsksToInstall() throws Exception
    {
        var controller = launch();
        awaitUpdateCheck();
        // The download finishes while the activity is stopped; on resume the install dialog must
        // appear and the game view must be paused.
        controller.pause().stop();
        store.downloadCompletes();
        controller.start().resume();
        idleMainLooper();
        var dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Perbandingan versi terbaru "));
        assertTrue(Cocos2dxGLSurfaceView.getInstance().paused);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // A download that finishes while the activity is resumed reaches the registered listener
        // and must show the dialog again.
        store.downloadCompletes();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void lifecycleFollowsTheApp() throws Exception
    {
        var controller = launch();
        var banner = (AdView) ad(controller.get());
        controller.pause();
        assertTrue(MobileAds.appVolume == 0 && banner.paused);
        controller.resume();
        assertTrue(MobileAds.appVolume == 1 && !banner.paused);
        controller.pause().stop().destroy();
        // Destroy ends the billing connection, which the stub reports as not ready, and destroys
        // the banner.
        assertTrue(!IAP.mBillingClient.isReady() && banner.destroyed);
    }

    @Test
    public void backShowsAnAdOnlyWhenDue() throws Exception
    {
        var activity = launch().get();
        // 179 s is one second short of the ad interval, so back is not consumed and the activity
        // finishes; at 180 s back shows the interstitial dialog.
        idleMainLooper(179, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        idleMainLooper(1, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineHouseAdsOpenThePromotedApp() throws Exception
    {
        // With no active network, isConnected returns false, so both the banner and the back-press
        // ad are house ads.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        var activity = launch().get();
        assertOpensStorePage(activity);
        idleMainLooper(180, TimeUnit.SECONDS);
        activity.onBackPressed();
        // The house-ad activity is built from the intent that back started; a tap opens the store
        // and finishes only that activity.
        var house = Robolectric.buildActivity(OfflineAdsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertOpensStorePage(house);
        assertTrue(house.isFinishing() && !activity.isFinishing());
    }

    @Test
    public void pushPostsANotification() throws Exception
    {
        var push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtra("level", "3");
        // Finds the app's messaging service by action. The stub treats the start intent as a push:
        // the gcm title creates a notification, and "level" is data that must reach the content
        // intent.
        var receiver = Class.forName(app.getPackageManager().resolveService(push, 0).serviceInfo.name).asSubclass(Service.class);
        Robolectric.buildService(receiver, push.putExtra("gcm.notification.title", "Halo")).create().startCommand(0, 1);
        var posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Halo", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("3", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("level"));
    }

    @Test
    public void purchasesUpdatedRefreshesTheInventory() throws Exception
    {
        launch();
        TestPurchases.own(IAP.mBillingClient, "premium");
        // The stub builder keeps no purchases listener, so the product can only reach the
        // inventory through a query made after this broadcast.
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        idleMainLooper();
        assertTrue(IAP.inventory.contains("premium"));
    }
}
