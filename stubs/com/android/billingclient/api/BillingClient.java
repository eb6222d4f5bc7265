// Stand-in for Play Billing: nothing here is paid.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient
{
    final List<Purchase> owned = new ArrayList<>();
    private boolean ready;

    public static Builder newBuilder(Context context)
    {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener)
    {
        ready = true;
        listener.onBillingSetupFinished(() -> BillingResponseCode.OK);
    }

    public void endConnection()
    {
        ready = false;
    }

    public boolean isReady()
    {
        return ready;
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener)
    {
        listener.onQueryPurchasesResponse(() -> BillingResponseCode.OK, new ArrayList<>(owned));
    }

    public static class Builder
    {
        /**
         * Drops the listener, so it is never called, unlike Play Billing, which calls it on each
         * purchase update.
         */
        public Builder setListener(PurchasesUpdatedListener listener)
        {
            return this;
        }

        public Builder enablePendingPurchases()
        {
            return this;
        }

        public BillingClient build()
        {
            return new BillingClient();
        }
    }

    public @interface BillingResponseCode
    {
        int OK = 0;
    }

    public @interface ProductType
    {
        String INAPP = "inapp";
    }
}
