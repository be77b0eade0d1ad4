/*
 * Binds the client to the store's billing service. On connect it probes for the highest billing
 * API the service supports, sets the client's feature flags and connection state from that
 * version, and posts the setup outcome to the listener on the main thread. On disconnect it only
 * clears the service and marks the client disconnected, so isReady turns false.
 */
package app.billing.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import billing.play.internal.BillingHelper;

import com.android.vending.billing.IInAppBillingService;

/** The connection to the store's billing service: reads what it supports, then reports setup. */
public final class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public final BillingClientImpl client;
    public BillingClientStateListener listener;
    public boolean disconnected;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        BillingHelper.logVerbose("BillingClient", "Billing service connected.");
        client.service = IInAppBillingService.Stub.asInterface(binder);
        String packageName = client.context.getPackageName();
        int highestApi = 0;
        try {
            // Probes from version 15 down to 3 and stops at the first version the store accepts
            // for in-app items. For example, if only versions 3 to 9 answer 0, highestApi becomes
            // 9: acknowledge and extra params are turned on, while multi-item, offer token and SKU
            // package name stay off.
            for (int api = 15; api >= 3 && highestApi == 0; api--) {
                if (client.service.isBillingSupported(api, packageName, "inapp") == 0) {
                    highestApi = api;
                }
            }
            client.subscriptionsSupported = highestApi > 0 && client.service.isBillingSupported(highestApi, packageName, "subs") == 0;
        } catch (RemoteException | RuntimeException e) {
            BillingHelper.logWarn("BillingClient", "Exception while checking if billing is supported; try to reconnect: " + e);
            // A failed probe counts as no support, so every flag below goes false and the state
            // returns to disconnected.
            highestApi = 0;
        }
        client.skuPackageNameSupported = highestApi >= 15;
        client.offerIdTokenSupported = highestApi >= 12;
        client.multiItemSupported = highestApi >= 10;
        client.acknowledgeSupported = highestApi >= 9;
        client.extraParamsSupported = highestApi >= 6;
        client.connectionState = highestApi > 0 ? 2 : 0;
        if (highestApi == 0) {
            // Dropping the service keeps isReady false after a connection that offers no usable
            // billing API.
            client.service = null;
        }
        report(highestApi > 0 ? BillingResults.OK : BillingResults.BILLING_UNAVAILABLE);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BillingHelper.logWarn("BillingClient", "Billing service disconnected.");
        client.service = null;
        client.connectionState = 0;
    }

    private void report(BillingResult result) {
        // Posting to the client's main-looper handler makes the listener run on the main thread
        // rather than the thread that delivered the connection. A null listener gets nothing.
        client.handler.post(() -> {
            synchronized (lock) {
                if (listener != null) {
                    listener.onBillingSetupFinished(result);
                }
            }
        });
    }
}
