/*
 * Picks the details for the app's product id out of a SKU details response and passes them to
 * SetSkuDetailsTask on the UI thread. A nonzero code, a null list or an empty list stops before
 * anything is posted.
 */
package app.billing;

import app.billing.internal.BillingResult;

import com.android.billingclient.api.SkuDetails;

import java.util.Iterator;
import java.util.List;

public final class SkuDetailsResponseListener {
    public final BillingManager owner;

    public SkuDetailsResponseListener(BillingManager billingManager) {
        this.owner = billingManager;
    }

    public final void onSkuDetailsResponse(BillingResult result, List list) {
        BillingManager billingManager = this.owner;
        if (result.responseCode != 0 || list == null || list.size() <= 0) {
            return;
        }
        SkuDetails skuDetails = null;
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            // Null entries are skipped, and the first entry whose SKU equals the product id wins.
            SkuDetails candidate = (SkuDetails) it.next();
            if (candidate != null) {
                String sku = candidate.getSku();
                if (sku.equals("com.alvolor.different.languages.all.language.translator.app")) {
                    skuDetails = candidate;
                    break;
                }
            }
        }
        // Posted even when no entry matched, in which case null is stored as selectedSku.
        billingManager.activity.runOnUiThread(new SetSkuDetailsTask(billingManager, skuDetails));
    }
}
