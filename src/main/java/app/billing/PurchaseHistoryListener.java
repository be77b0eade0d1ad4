/*
 * The last step of the startup check: it either confirms a purchase or resets the app to unpaid
 * and fetches the product's details for the purchase screen. If the history query returned code 0
 * and handlePurchases finds the product, nothing more happens. Otherwise it clears both purchase
 * strings and the paid flags, shows the remove-ads view on the UI thread and requests SKU details
 * for the single product id, which SkuDetailsResponseListener receives.
 */
package app.billing;

import android.text.TextUtils;

import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;

import app.billing.internal.BillingClientImpl;
import app.billing.internal.BillingResult;
import app.billing.internal.BillingResults;
import app.billing.internal.NullResultRunnable;
import app.billing.internal.SkuDetailsCallable;
import app.billing.internal.SkuParam;

import billing.play.internal.BillingHelper;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseHistoryListener {
    public final BillingManager owner;

    public PurchaseHistoryListener(BillingManager billingManager) {
        this.owner = billingManager;
    }

    public final void onPurchaseHistoryResponse(BillingResult result, List list) {
        BillingManager billingManager = this.owner;
        // handlePurchases runs only on code 0; true means a matching purchase was found,
        // acknowledged or not.
        if (result.responseCode == 0 && billingManager.handlePurchases(list)) {
            return;
        }
        // Any failure, including a failed query or an empty list, treats the user as unpaid.
        billingManager.prefs.getEditor().putString("ProductIdForAppItems", "").commit();
        billingManager.prefs.getEditor().putString("TransactionAppDetails", "").commit();
        AdConstants.isPaid = false;
        billingManager.prefs.getEditor().putBoolean("ispaid", false).commit();
        billingManager.activity.runOnUiThread(new ShowRemoveAdsTask(billingManager));
        // The reset happens even without a client; only the details request needs one.
        if (billingManager.isClientNull()) {
            return;
        }
        ArrayList skus = new ArrayList();
        skus.add("com.alvolor.different.languages.all.language.translator.app");
        ArrayList<String> skuList = new ArrayList<>(skus);
        BillingClient billingClient = billingManager.billingClient;
        SkuDetailsResponseListener skuListener = new SkuDetailsResponseListener(billingManager);
        BillingClientImpl client = (BillingClientImpl) billingClient;
        BillingResult skuResult;
        if (!client.isReady()) {
            skuResult = BillingResults.SERVICE_DISCONNECTED;
        } else if (TextUtils.isEmpty("inapp")) {
            BillingHelper.logWarn("BillingClient", "Please fix the input params. SKU type can't be empty.");
            skuResult = BillingResults.DEVELOPER_ERROR;
        } else {
            ArrayList skuParams = new ArrayList();
            for (String sku : skuList) {
                // An empty id throws here instead of being reported through the listener.
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParams.add(new SkuParam(sku));
            }
            // The request was handed off, so nothing is reported from here; a null return falls
            // back to the client's connection result.
            if (client.executeAsync(new SkuDetailsCallable(client, "inapp", skuParams, skuListener), 30000L, new NullResultRunnable(skuListener), client.handler) != null) {
                return;
            }
            skuResult = client.connectionResult();
        }
        // Outcomes known at once reach the listener with a null list, which it ignores.
        skuListener.onSkuDetailsResponse(skuResult, null);
    }
}
