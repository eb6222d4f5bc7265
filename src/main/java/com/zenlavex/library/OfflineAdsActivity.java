/*
 * Plays two roles. As an activity, it shows the house-ad image named in its intent extras, and a
 * tap opens the store page and finishes it. Its static part is the ad timer, which sets due
 * interval seconds after the last restartTimer, using a handler on the main looper. initTimer sets
 * the interval and starts the first wait.
 */
package com.zenlavex.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class OfflineAdsActivity extends Activity
{
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable expire = () -> due = true;
    private static int interval;
    static boolean due;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setImageResource(getIntent().getIntExtra("image", 0));
        image.setOnClickListener(v ->
        {
            openStore(this, getIntent().getStringExtra("package"));
            finish();
        });
        setContentView(image);
    }

    public static void initTimer(Activity activity, int seconds)
    {
        interval = seconds;
        restartTimer();
    }

    static void restartTimer()
    {
        due = false;
        // Removing first keeps at most one expiry queued, so repeated restarts push the deadline
        // back; with interval 180 the delay is 180000 ms.
        handler.removeCallbacks(expire);
        handler.postDelayed(expire, interval * 1000L);
    }

    static void stopTimer()
    {
        handler.removeCallbacks(expire);
    }

    static void openStore(Context context, String packageName)
    {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
