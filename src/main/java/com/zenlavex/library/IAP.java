/*
 * Tracks the product ids of owned in-app purchases. init builds the billing client and connects. A
 * successful setup, any purchase update and onResume all call refreshInventory, which replaces the
 * set with the result of a purchase query. init must come first, because refreshInventory uses
 * mBillingClient.
 */
package com.zenlavex.library;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.HashSet;
import java.util.Set;

public class IAP
{
    public static BillingClient mBillingClient;
    public static final Set<String> inventory = new HashSet<>();

    public static void init(Activity activity)
    {
        // The update listener ignores its arguments and queries again instead.
        mBillingClient = BillingClient.newBuilder(activity).setListener((result, purchases) -> refreshInventory()).enablePendingPurchases().build();
        mBillingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult result)
            {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    refreshInventory();
            }

            @Override
            public void onBillingServiceDisconnected()
            {
            }
        });
    }

    public static void refreshInventory()
    {
        mBillingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, (result, purchases) ->
        {
            // The set is cleared before refilling, so products the query no longer returns drop
            // out; a purchase covering several products adds each of them.
            inventory.clear();
            for (Purchase purchase : purchases)
                inventory.addAll(purchase.getProducts());
        });
    }

    public static void onResume()
    {
        refreshInventory();
    }
}
