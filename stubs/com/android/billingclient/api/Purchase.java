// Stand-in for Play Billing.
package com.android.billingclient.api;

import java.util.List;

public interface Purchase
{
    List<String> getProducts();
}
