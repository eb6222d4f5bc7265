// Stand-in for Firebase Messaging.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage
{
    private final Bundle extras;

    public RemoteMessage(Bundle extras)
    {
        this.extras = extras;
    }

    public Notification getNotification()
    {
        return extras.containsKey("gcm.notification.title") || extras.containsKey("gcm.notification.body") ? new Notification() : null;
    }

    public Map<String, String> getData()
    {
        Map<String, String> data = new HashMap<>();
        // Drops only gcm. keys, while Firebase also drops reserved keys such as google. ones.
        for (String key : extras.keySet())
            if (!key.startsWith("gcm."))
                data.put(key, extras.getString(key));
        return data;
    }

    public class Notification
    {
        public String getTitle()
        {
            return extras.getString("gcm.notification.title");
        }

        public String getBody()
        {
            return extras.getString("gcm.notification.body");
        }
    }
}
