/*
 * Worker-thread query of the purchase history for one SKU type. Both a store answer and a failed
 * call are reported to the listener, and call itself returns null.
 */
package app.billing.internal;

import android.os.Bundle;

import app.billing.PurchaseHistoryListener;

import billing.play.internal.BillingHelper;

import java.util.concurrent.Callable;

/** Asks the store for the user's purchase history of one SKU type. */
public final class PurchaseHistoryCallable implements Callable<Void> {
    public final BillingClientImpl client;
    public final String type;
    public final PurchaseHistoryListener listener;

    public PurchaseHistoryCallable(BillingClientImpl client, String type, PurchaseHistoryListener listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Void call() {
        Bundle history;
        try {
            Bundle extraParams = new Bundle();
            extraParams.putString("playBillingLibraryVersion", client.billingLibraryVersion);
            // Asks at API version 6 and sends the client's library version in the extras.
            history = client.service.getPurchaseHistory(6, client.context.getPackageName(), type, null, extraParams);
        } catch (Exception e) {
            BillingHelper.logWarn("BillingClient", "Got exception trying to get purchase history: " + e);
            listener.onPurchaseHistoryResponse(BillingResults.SERVICE_DISCONNECTED, null);
            return null;
        }
        BillingResult result = new BillingResult();
        result.responseCode = BillingHelper.getResponseCode(history, "BillingClient");
        // Purchases are decoded only on code 0, which a null bundle cannot give. They can still be
        // null if the lists in the bundle do not match.
        listener.onPurchaseHistoryResponse(result, result.responseCode == 0 ? BillingHelper.getPurchases(history) : null);
        return null;
    }
}
