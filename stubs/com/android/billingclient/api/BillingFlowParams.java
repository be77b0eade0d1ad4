/*
 * Stand-in for the Google Play Billing library, which is not served here: the public classes the
 * app's billing client uses, with only the members it calls.
 */
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {
    public boolean hasSkuPackageName;
    public String obfuscatedAccountId;
    public String oldSkuPurchaseToken;
    public String obfuscatedProfileId;
    public int replaceSkusProrationMode;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean vrPurchaseFlow;
}
