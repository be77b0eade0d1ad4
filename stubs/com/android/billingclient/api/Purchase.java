/*
 * Stand-in for the Google Play Billing library, which is not served here: the public classes the
 * app's billing client uses, with only the members it calls.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject parsedJson;

    /**
     * Drops the signature, which the library's Purchase keeps.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }
}
