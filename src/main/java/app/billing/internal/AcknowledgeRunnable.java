/*
 * Checks the fixed SERVICE_TIMEOUT result and calls the listener owner's acknowledged callback
 * only if that result's code is 0; it makes no service call.
 */
package app.billing.internal;

import app.billing.PurchaseAcknowledgeListener;

public final class AcknowledgeRunnable implements Runnable {
    public final PurchaseAcknowledgeListener listener;

    public AcknowledgeRunnable(PurchaseAcknowledgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BillingResult result = BillingResults.SERVICE_TIMEOUT;
        if (result.responseCode == 0) {
            listener.owner.onPurchaseAcknowledged();
        }
    }
}
