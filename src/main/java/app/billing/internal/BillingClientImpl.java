package app.billing.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billing.play.internal.BillingHelper;

import com.android.billingclient.api.BillingClient;
import com.android.vending.billing.IInAppBillingService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The app's client of the store's billing service. */
public class BillingClientImpl extends BillingClient {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    /**
     * Sent to the store as playBillingLibraryVersion. It is "3.0.3" unless the constructor gets an
     * override.
     */
    public final String billingLibraryVersion;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BillingBroadcastManager holder;
    public final Context context;
    public IInAppBillingService service;
    public BillingServiceConnection serviceConnection;
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean acknowledgeSupported;
    public boolean offerIdTokenSupported;
    public boolean skuPackageNameSupported;
    public boolean multiItemSupported;
    public final boolean pendingPurchasesEnabled;
    public ExecutorService executor;

    public BillingClientImpl(String versionOverride, boolean enablePendingPurchases, Context context, BroadcastListener listener) {
        this.billingLibraryVersion = versionOverride != null ? versionOverride : "3.0.3";
        this.pendingPurchasesEnabled = enablePendingPurchases;
        // The application context is kept so the client does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.holder = new BillingBroadcastManager(this.context, listener);
    }

    @Override
    public boolean isReady() {
        // All three must hold, since the service connection clears service when the connection
        // fails or drops.
        return connectionState == 2 && service != null && serviceConnection != null;
    }

    /**
     * Runs the call on the client's worker thread; after timeoutMillis an unfinished call is
     * cancelled and onTimeout runs on the handler. Null when the call cannot be started.
     */
    public <T> Future<T> executeAsync(Callable<T> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        // Created on first use. It has one thread, so calls run one at a time in the order they
        // were submitted.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        try {
            Future<T> future = executor.submit(callable);
            // The check fires at 95% of the timeout, e.g. 28500 ms for 30000. A call that has
            // finished or was already cancelled is left alone.
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    BillingHelper.logWarn("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception e) {
            BillingHelper.logWarn("BillingClient", "Async task throws exception " + e);
            return null;
        }
    }

    /** The result of a call that could not be made. */
    public BillingResult connectionResult() {
        // Disconnected (0) or closed (3) give SERVICE_DISCONNECTED; connecting or connected give
        // ERROR.
        return connectionState == 0 || connectionState == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.ERROR;
    }

    /** Reports the outcome of a purchase flow to the purchases listener, on the main thread. */
    public void reportResult(BillingResult result) {
        handler.post(new ResultRunnable(this, result));
    }
}
