package app.billing.internal;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

/**
 * Holds a list of purchase history records together with the billing result.
 */
public final class PurchaseHistoryResult {
    public final List<PurchaseHistoryRecord> purchases;
    public final BillingResult billingResult;

    /**
     * Stores both arguments as given; the list may be empty or null, so callers check the billing
     * result first.
     */
    public PurchaseHistoryResult(BillingResult billingResult,
                                     List<PurchaseHistoryRecord> purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }
}
