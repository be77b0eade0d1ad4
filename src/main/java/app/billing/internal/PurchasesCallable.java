/*
 * Worker-thread query of the purchases the user owns for one SKU type. The outcome reaches the
 * listener as a result plus a purchase list.
 */
package app.billing.internal;

import android.os.Bundle;

import app.billing.InAppPurchasesListener;

import billing.play.internal.BillingHelper;

import java.util.concurrent.Callable;

/** Asks the store for the purchases of one SKU type that the user owns. */
public final class PurchasesCallable implements Callable<Void> {
    public final BillingClientImpl client;
    public final String type;
    public final InAppPurchasesListener listener;

    public PurchasesCallable(BillingClientImpl client, String type, InAppPurchasesListener listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Void call() {
        Bundle owned;
        try {
            // Uses API version 3. Any exception, including one from a null service, is reported as
            // SERVICE_DISCONNECTED.
            owned = client.service.getPurchases(3, client.context.getPackageName(), type, null);
        } catch (Exception e) {
            BillingHelper.logWarn("BillingClient", "Got exception trying to get purchases: " + e);
            listener.onInAppPurchasesResponse(BillingResults.SERVICE_DISCONNECTED, null);
            return null;
        }
        BillingResult result = new BillingResult();
        result.responseCode = BillingHelper.getResponseCode(owned, "BillingClient");
        // A null bundle yields code 6 and no list. On code 0 the list is null only when the data
        // and signature lists differ in length or fail to decode.
        listener.onInAppPurchasesResponse(result, result.responseCode == 0 ? BillingHelper.getPurchases(owned) : null);
        return null;
    }
}
