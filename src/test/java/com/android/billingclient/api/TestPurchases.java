// Test-side only: makes the billing stand-in own a product.
package com.android.billingclient.api;

import java.util.List;

public class TestPurchases
{
    public static void own(BillingClient client, String productId)
    {
        client.owned.add(() -> List.of(productId));
    }
}
