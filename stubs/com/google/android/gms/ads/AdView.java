// Stand-in for Google Mobile Ads: a plain view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
    private AdSize adSize;
    public boolean paused, destroyed;

    public AdView(Context context)
    {
        super(context);
    }

    public AdSize getAdSize()
    {
        return adSize;
    }

    public void setAdSize(AdSize adSize)
    {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    /**
     * Fetches nothing, unlike Google Mobile Ads, which loads an ad.
     */
    public void loadAd(AdRequest request)
    {
    }

    public void resume()
    {
        paused = false;
    }

    public void pause()
    {
        paused = true;
    }

    public void destroy()
    {
        destroyed = true;
    }
}
