/*
 * Shows the remove-ads view of the listener's activity again once the app is found unpaid; it runs
 * on the UI thread and does nothing without a listener.
 */
package app.billing;

import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity.SettingsPurchaseListener;

public final class ShowRemoveAdsTask implements Runnable {
    public final BillingManager owner;

    public ShowRemoveAdsTask(BillingManager billingManager) {
        this.owner = billingManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BillingManager.BillingCallback callback = this.owner.listener;
        if (callback != null) {
            ((SettingsPurchaseListener) callback).activity.findViewById(R.id.remove_ads_id).setVisibility(View.VISIBLE);
        }
    }
}
