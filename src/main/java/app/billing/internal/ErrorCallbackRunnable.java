/*
 * Reports a purchase-history failure: the listener gets SERVICE_TIMEOUT (code -3) with the shared
 * empty immutable list rather than null, so it can iterate without a null check.
 */
package app.billing.internal;

import app.billing.PurchaseHistoryListener;
import billing.play.internal.RegularImmutableList;

public final class ErrorCallbackRunnable implements Runnable {
    public final PurchaseHistoryListener listener;

    public ErrorCallbackRunnable(PurchaseHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPurchaseHistoryResponse(
                BillingResults.SERVICE_TIMEOUT,
                RegularImmutableList.EMPTY);
    }
}
