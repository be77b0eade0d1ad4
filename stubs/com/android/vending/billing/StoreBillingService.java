/*
 * Stand-in for the Play Store's billing service (package com.android.vending, bound with
 * com.android.vending.billing.InAppBillingService.BIND). Billing is supported; the store sells each
 * app one product whose SKU is the app's package name; nothing is bought: the buy screen ends
 * unpaid (user cancelled), and only a test's own recordPurchase call puts a purchase on record.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StoreBillingService extends Service {
    /** Purchases on record: purchase token to purchase JSON. */
    private static final Map<String, JSONObject> purchases = new LinkedHashMap<>();

    /** Records a purchase of the app's product, as a test's own call. */
    public static synchronized void recordPurchase(String packageName) throws JSONException {
        String token = "token-" + packageName + "-" + purchases.size();
        purchases.put(token, new JSONObject().put("orderId", "GPA.0000-" + purchases.size()).put("packageName", packageName)
                .put("productId", packageName).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", token).put("acknowledged", false));
    }

    public static synchronized void clearPurchases() {
        purchases.clear();
    }

    public static synchronized boolean isAcknowledged(String packageName) {
        for (JSONObject purchase : purchases.values()) {
            if (purchase.optString("packageName").equals(packageName) && purchase.optBoolean("acknowledged")) {
                return true;
            }
        }
        return false;
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion <= 15 ? 0 : 3;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                if (sku.equals(packageName) && "inapp".equals(type)) {
                    try {
                        // Price and texts are fixed here, whereas the real store returns the
                        // listing set up for the product.
                        details.add(new JSONObject().put("productId", sku).put("type", type).put("price", "US$1.99")
                                .put("price_amount_micros", 1990000).put("price_currency_code", "USD").put("title", "Remove ads")
                                .put("description", "No more ads in the app").put("skuDetailsToken", "details-" + sku).toString());
                    } catch (JSONException e) {
                        return answer(6);
                    }
                }
            }
            Bundle answer = answer(0);
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return getBuyIntentExtraParams(apiVersion, packageName, sku, type, developerPayload, null);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload,
                                              Bundle extraParams) {
            if (!sku.equals(packageName)) {
                return answer(4);
            }
            Intent buyScreen = new Intent(StoreBillingService.this, StoreBuyActivity.class).putExtra("sku", sku);
            Bundle answer = answer(0);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(StoreBillingService.this, 0, buyScreen,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // Type and continuation token are ignored, and every purchase for the package comes
            // back in one page; the real store filters by type and pages with a continuation
            // token.
            return purchasesOf(packageName);
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
            return purchasesOf(packageName);
        }

        @Override
        public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
            synchronized (StoreBillingService.class) {
                JSONObject purchase = purchases.get(purchaseToken);
                if (purchase == null || !purchase.optString("packageName").equals(packageName)) {
                    return answer(8);
                }
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    return answer(6);
                }
                return answer(0);
            }
        }
    };

    private static Bundle purchasesOf(String packageName) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        synchronized (StoreBillingService.class) {
            for (JSONObject purchase : purchases.values()) {
                if (purchase.optString("packageName").equals(packageName)) {
                    data.add(purchase.toString());
                    // Signatures are empty strings, whereas the real store signs each purchase's
                    // data.
                    signatures.add("");
                }
            }
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
