/*
 * Turns the store's purchase-update broadcasts into listener calls. Only answers with response
 * code 0 reach the listener; all other codes are just logged.
 */
package app.billing.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import billing.play.internal.BillingHelper;

/** Receives the store's PURCHASES_UPDATED broadcasts and hands successful ones to the listener. */
public final class BroadcastReceiverHolder extends BroadcastReceiver {
    public final BillingBroadcastManager manager;
    public final BroadcastListener listener;
    public boolean registered;

    public BroadcastReceiverHolder(BillingBroadcastManager manager, BroadcastListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no extras reads as code 6, so it is logged rather than delivered.
        int responseCode = BillingHelper.getResponseCode(intent.getExtras(), "BillingBroadcastManager");
        if (responseCode == 0) {
            // The list handed over may be null when the data and signature lists in the extras do
            // not match.
            listener.onPurchasesUpdated(BillingHelper.getPurchases(intent.getExtras()));
        } else {
            BillingHelper.logWarn("BillingBroadcastManager", "Purchases not updated, response code " + responseCode);
        }
    }
}
