// Stand-in for Firebase.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp
{
    /**
     * Sets nothing up, unlike Firebase, which configures the default app.
     */
    public static FirebaseApp initializeApp(Context context)
    {
        return new FirebaseApp();
    }
}
