/*
 * Passes activity lifecycle events and back presses on to the ad pieces. Start and stop run and
 * halt the shared ad timer; resume, pause and destroy reach the banner when one exists; back asks
 * the interstitial wrapper for an ad. Both ad wrappers call isConnected before loading.
 */
package com.zenlavex.library;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.MobileAds;

public class AdMobWrapper
{
    /**
     * Only the activity is used; the other arguments are ignored.
     */
    public static void initWithAppID(Activity activity, String appId, boolean flag, String unused)
    {
        MobileAds.initialize(activity);
    }

    public static void onStart(Activity activity)
    {
        OfflineAdsActivity.restartTimer();
    }

    public static void onResume(Activity activity)
    {
        if (AdMobBannerWrapper.adView != null)
            AdMobBannerWrapper.adView.resume();
    }

    public static void onPause(Activity activity)
    {
        if (AdMobBannerWrapper.adView != null)
            AdMobBannerWrapper.adView.pause();
    }

    public static void onStop(Activity activity)
    {
        // Removes the pending expiry but leaves due unchanged; onStart later resets due to false.
        OfflineAdsActivity.stopTimer();
    }

    public static void onDestroy(Activity activity)
    {
        if (AdMobBannerWrapper.adView != null)
            AdMobBannerWrapper.adView.destroy();
    }

    public static boolean onBackPressed()
    {
        return AdMobInterstitialAdsWrapper.show();
    }

    static boolean isConnected(Context context)
    {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
