/*
 * Handles back presses once the OfflineAdsActivity timer is due. It shows a preloaded interstitial
 * if one has arrived, otherwise it starts the house-ad activity with the offline image and promo
 * package, and then it restarts the timer. init must run first, because show uses the activity and
 * intent that init stores.
 */
package com.zenlavex.library;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitialAdsWrapper
{
    private static Activity activity;
    private static String adUnitId;
    private static Intent houseAd;
    /**
     * Set only by the load callback and cleared when shown, so null means the house ad is used.
     */
    private static InterstitialAd interstitial;

    public static void init(Activity activity, String adUnitId, int offlineImageRes, String promoPackage, boolean flag)
    {
        AdMobInterstitialAdsWrapper.activity = activity;
        AdMobInterstitialAdsWrapper.adUnitId = adUnitId;
        houseAd = new Intent(activity, OfflineAdsActivity.class).putExtra("image", offlineImageRes).putExtra("package", promoPackage);
        interstitial = null;
        load();
    }

    private static void load()
    {
        // Offline, no load starts, so show keeps falling back to the house ad.
        if (AdMobWrapper.isConnected(activity))
            InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback()
            {
                @Override
                public void onAdLoaded(InterstitialAd ad)
                {
                    interstitial = ad;
                }
            });
    }

    static boolean show()
    {
        // False tells the caller that the back press was not consumed.
        if (!OfflineAdsActivity.due)
            return false;
        if (interstitial != null)
        {
            interstitial.show(activity);
            interstitial = null;
            load();
        }
        else
            activity.startActivity(houseAd);
        OfflineAdsActivity.restartTimer();
        return true;
    }
}
