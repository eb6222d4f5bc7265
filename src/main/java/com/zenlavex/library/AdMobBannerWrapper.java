/*
 * Adds a banner on top of the activity's content, centred horizontally. With a network it is an
 * AdView sized by a screen-type string resource; offline it is an image that opens the store page
 * of promoPackage when tapped. AdMobWrapper's lifecycle hooks act on the static adView.
 */
package com.zenlavex.library;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerWrapper
{
    /**
     * Null when the last init ran offline; the lifecycle hooks check for this before using it.
     */
    static AdView adView;

    public static void init(Activity activity, int screenTypeRes, String adUnitId, int bannerImageRes, String promoPackage, int gravity, boolean flag, boolean flag2)
    {
        View banner;
        adView = null;
        if (AdMobWrapper.isConnected(activity))
        {
            adView = new AdView(activity);
            adView.setAdSize(activity.getString(screenTypeRes).equals("phone") ? AdSize.BANNER : AdSize.LEADERBOARD);
            adView.setAdUnitId(adUnitId);
            adView.loadAd(new AdRequest.Builder().build());
            banner = adView;
        }
        else
        {
            ImageView image = new ImageView(activity);
            image.setImageResource(bannerImageRes);
            image.setOnClickListener(v -> OfflineAdsActivity.openStore(activity, promoPackage));
            banner = image;
        }
        // OR-ing in CENTER_HORIZONTAL keeps the caller's vertical gravity, so Gravity.BOTTOM gives
        // a bottom-centred banner.
        activity.addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
    }
}
