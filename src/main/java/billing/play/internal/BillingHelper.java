/*
 * Serves the billing callables and the broadcast receiver. It logs at verbose and warning level
 * and reads the store's answer bundles, giving a response code and the purchases that a successful
 * answer lists.
 */
package billing.play.internal;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Logging and reading of the store's answer bundles. */
public final class BillingHelper {

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    /** The answer's response code; 6 (ERROR) when there is no answer. */
    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return 6;
        }
        // A bundle without RESPONSE_CODE also reads as 6, so callers treat it as an error.
        return bundle.getInt("RESPONSE_CODE", 6);
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    /** The purchases listed in an answer; null when the lists do not match. */
    public static List<Purchase> getPurchases(Bundle bundle) {
        // The bundle must be non-null; callers reach this point only after reading code 0, which a
        // null bundle cannot give.
        ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // Purchase i pairs data entry i with signature entry i, so the two lists must be the same
        // length. For example, 3 data entries with 2 signatures return null rather than a partial
        // list.
        if (data == null || signatures == null || data.size() != signatures.size()) {
            return null;
        }
        List<Purchase> purchases = new ArrayList<>();
        try {
            for (int i = 0; i < data.size(); i++) {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            }
        } catch (JSONException e) {
            logWarn("BillingHelper", "Got an exception trying to decode the purchase: " + e);
            return null;
        }
        return purchases;
    }
}
