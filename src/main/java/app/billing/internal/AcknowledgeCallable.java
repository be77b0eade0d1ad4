/*
 * Acknowledges one purchase through the billing service on the calling thread and reports success
 * to the listener's owner; the Callable's own value is always null. The service call gets the app
 * package name, the purchase token and an extras bundle, and any exception ends the call after a
 * warning log.
 */
package app.billing.internal;

import android.os.Bundle;

import app.billing.PurchaseAcknowledgeListener;
import billing.play.internal.BillingHelper;

import java.util.concurrent.Callable;

public final class AcknowledgeCallable implements Callable {
    public final BillingClientImpl client;
    public final AcknowledgeParams params;
    public final PurchaseAcknowledgeListener listener;

    public AcknowledgeCallable(
            BillingClientImpl client,
            AcknowledgeParams params,
            PurchaseAcknowledgeListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        // Declared outside the try so the response check below can read it; the catch always
        // returns, so it is assigned on every path that reaches there.
        final Bundle bundle;
        try {
            Bundle extraParams = new Bundle();
            extraParams.putString("playBillingLibraryVersion", client.billingLibraryVersion);
            bundle = client.service.acknowledgePurchase(9,
                    client.context.getPackageName(),
                    params.purchaseToken,
                    extraParams);
        } catch (final Exception e) {
            BillingHelper.logWarn(
                    "BillingClient",
                    "Error acknowledge purchase; ex: " + e);
            if (BillingResults.SERVICE_DISCONNECTED.responseCode == 0) {
                listener.owner.onPurchaseAcknowledged();
            }
            return null;
        }

        int responseCode = BillingHelper.getResponseCode(bundle, "BillingClient");
        BillingHelper.getDebugMessage(bundle, "BillingClient");

        // Only code 0, the value BillingResults.OK holds, notifies the owner.
        if (responseCode == 0) {
            listener.owner.onPurchaseAcknowledged();
        }
        return null;
    }
}
