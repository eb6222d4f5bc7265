// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    public static float appVolume = 1f;

    /**
     * Does nothing, unlike Google Mobile Ads, which starts the SDK.
     */
    public static void initialize(Context context)
    {
    }

    public static void setAppVolume(float volume)
    {
        appVolume = volume;
    }
}
