/*
 * The second step of the startup purchase check. Once the first query reports code 0 and a client
 * exists, it asks the client for the "inapp" purchase history, passing 30000 ms to executeAsync
 * and using one PurchaseHistoryListener both for the callable and for the error runnable. Outcomes
 * known at once are passed to that same listener directly.
 */
package app.billing;

import android.text.TextUtils;

import app.billing.internal.BillingClientImpl;
import app.billing.internal.BillingResult;
import app.billing.internal.BillingResults;
import app.billing.internal.ErrorCallbackRunnable;
import app.billing.internal.PurchaseHistoryCallable;

import billing.play.internal.BillingHelper;
import billing.play.internal.RegularImmutableList;

import com.android.billingclient.api.BillingClient;

import java.util.List;

/**
 * Called after the first "inapp" query: when it succeeded, runs the next
 * "inapp" query and hands its result to {@link PurchaseHistoryListener}.
 */
public final class InAppPurchasesListener {
    public final BillingManager owner;

    public InAppPurchasesListener(BillingManager billingManager) {
        this.owner = billingManager;
    }

    public final void onInAppPurchasesResponse(BillingResult result, List list) {
        BillingManager billingManager = this.owner;
        // A nonzero code or a null client ends the chain here, so the stored paid flags stay as
        // they were.
        if (result.responseCode != 0 || billingManager.isClientNull()) {
            return;
        }
        BillingClient billingClient = billingManager.billingClient;
        PurchaseHistoryListener historyListener = new PurchaseHistoryListener(billingManager);
        BillingClientImpl client = (BillingClientImpl) billingClient;
        BillingResult historyResult;
        if (!client.isReady()) {
            historyResult = BillingResults.SERVICE_DISCONNECTED;
        } else if (TextUtils.isEmpty("inapp")) {
            BillingHelper.logWarn("BillingClient", "Please provide a valid SKU type.");
            historyResult = BillingResults.DEVELOPER_ERROR;
        } else if (client.executeAsync(new PurchaseHistoryCallable(client, "inapp", historyListener), 30000L, new ErrorCallbackRunnable(historyListener), client.handler) != null) {
            // The history request was handed off, so nothing is reported from here.
            return;
        } else {
            historyResult = client.connectionResult();
        }
        // Outcomes known at once reach the history listener with an empty list, and whatever the
        // code, an empty list there resets the paid state and shows the remove-ads view.
        historyListener.onPurchaseHistoryResponse(historyResult, RegularImmutableList.EMPTY);
    }
}
