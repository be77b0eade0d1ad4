/*
 * Stand-in for the Google Play Billing library, which is not served here: the public classes the
 * app's billing client uses, with only the members it calls.
 */
package com.android.billingclient.api;

public abstract class BillingClient {
    public abstract boolean isReady();
}
