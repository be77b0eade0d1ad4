/*
 * Stand-in for the Play Store's billing service (package com.android.vending, bound with
 * com.android.vending.billing.InAppBillingService.BIND). Billing is supported; the store sells each
 * app one product whose SKU is the app's package name; nothing is bought: the buy screen ends
 * unpaid (user cancelled), and only a test's own recordPurchase call puts a purchase on record.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The store's buy screen: the purchase ends unpaid, as when the user cancels it. */
public class StoreBuyActivity extends Activity {
    private static final int USER_CANCELED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", USER_CANCELED));
        finish();
    }
}
