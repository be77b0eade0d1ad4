/*
 * Stores the fetched product details in the settings activity's selectedSku field on the UI thread
 * when a listener is set; the details can be null when no entry matched the product id.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;
import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity.SettingsPurchaseListener;

public final class SetSkuDetailsTask implements Runnable {
    public final BillingManager owner;
    public final SkuDetails details;

    public SetSkuDetailsTask(BillingManager billingManager, SkuDetails skuDetails) {
        this.owner = billingManager;
        this.details = skuDetails;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BillingManager billingManager = this.owner;
        SkuDetails skuDetails = this.details;
        BillingManager.BillingCallback callback = billingManager.listener;
        if (callback != null) {
            // The cast assumes the callback is a SettingsPurchaseListener.
            SettingsPurchaseListener purchaseListener = (SettingsPurchaseListener) callback;
            purchaseListener.activity.selectedSku = skuDetails;
        }
    }
}
