// Stand-in for Play Billing.
package com.android.billingclient.api;

public interface BillingResult
{
    int getResponseCode();
}
