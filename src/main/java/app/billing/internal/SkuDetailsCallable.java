/*
 * Worker-thread query of SKU details. It collects the requested IDs in order, asks the store for
 * their details at API version 3, and converts each JSON entry to SkuDetails before telling the
 * listener.
 */
package app.billing.internal;

import android.os.Bundle;

import app.billing.SkuDetailsResponseListener;

import billing.play.internal.BillingHelper;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Asks the store for the details (price, title) of the given SKUs. */
public final class SkuDetailsCallable implements Callable<Void> {
    public final BillingClientImpl client;
    public final String type;
    public final List<SkuParam> skus;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsCallable(BillingClientImpl client, String type, List<SkuParam> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        ArrayList<String> skuIds = new ArrayList<>();
        for (SkuParam sku : skus) {
            skuIds.add(sku.sku);
        }
        Bundle request = new Bundle();
        // The request bundle carries the IDs under ITEM_ID_LIST, together with the library
        // version.
        request.putStringArrayList("ITEM_ID_LIST", skuIds);
        request.putString("playBillingLibraryVersion", client.billingLibraryVersion);
        try {
            Bundle answer = client.service.getSkuDetails(3, client.context.getPackageName(), type, request);
            BillingResult result = new BillingResult();
            result.responseCode = BillingHelper.getResponseCode(answer, "BillingClient");
            ArrayList<String> detailsList = answer == null ? null : answer.getStringArrayList("DETAILS_LIST");
            List<SkuDetails> details = new ArrayList<>();
            // On a non-zero code or a missing DETAILS_LIST the listener gets an empty list, not
            // null. For example, code 4 arrives with zero details.
            if (result.responseCode == 0 && detailsList != null) {
                for (String json : detailsList) {
                    // One malformed JSON entry throws out of the loop, so the whole call is
                    // reported below as SERVICE_DISCONNECTED with null details, even though the
                    // store did answer.
                    details.add(new SkuDetails(json));
                }
            }
            listener.onSkuDetailsResponse(result, details);
        } catch (Exception e) {
            BillingHelper.logWarn("BillingClient", "querySkuDetailsAsync got a remote exception (try to reconnect)." + e);
            // Null details here, unlike the empty list above, mark that no usable answer was
            // obtained.
            listener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
        }
        return null;
    }
}
