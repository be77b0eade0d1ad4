package app.billing.internal;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Told of the purchases the store reports as updated. */
public interface BroadcastListener {
    /**
     * purchases is null when the broadcast's lists mismatch or fail to decode.
     */
    void onPurchasesUpdated(List<Purchase> purchases);
}
