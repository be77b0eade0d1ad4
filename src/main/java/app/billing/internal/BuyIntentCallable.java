/*
 * Asks the billing service for a buy intent for one SKU and product type with the app package name
 * and null extras, returning the reply as the Callable's value; a RemoteException propagates to
 * whoever runs the call.
 */
package app.billing.internal;

import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable {
    public final BillingClientImpl client;
    public final SkuDetails skuDetails;
    public final String type;

    public BuyIntentCallable(BillingClientImpl client, SkuDetails skuDetails, String type) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.type = type;
    }

    @Override
    public Object call() throws RemoteException {
        return client.service.getBuyIntent(
                3,
                client.context.getPackageName(),
                skuDetails.getSku(),
                type,
                null);
    }
}
