/*
 * Worker-thread call that asks the store's billing service for the buy-screen bundle of one SKU.
 * It passes the API version, SKU type and extra parameters that the caller prepared.
 */
package app.billing.internal;

import android.os.Bundle;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/** Asks the store for the buy screen of a SKU, with the flow's extra parameters. */
public final class BuyIntentExtraParamsCallable implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String type;
    public final BillingFlowParams params;
    public final Bundle extraParams;

    public BuyIntentExtraParamsCallable(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String type,
                                        BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.type = type;
        this.params = params;
        this.extraParams = extraParams;
    }

    /**
     * Uses the client's current service. If that service is null or the remote call throws, the
     * exception leaves call and reaches whoever reads the Future; a returned bundle is passed back
     * unread.
     */
    @Override
    public Bundle call() throws Exception {
        return client.service.getBuyIntentExtraParams(apiVersion, client.context.getPackageName(), skuDetails.getSku(), type,
                null, extraParams);
    }
}
