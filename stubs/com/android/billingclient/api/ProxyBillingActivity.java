/*
 * Stand-in for the Google Play Billing library, which is not served here: the public classes the
 * app's billing client uses, with only the members it calls.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/** Starts the store's buy screen for a result and broadcasts its outcome as PURCHASES_UPDATED. */
public class ProxyBillingActivity extends Activity {
    private static final int REQUEST_CODE_LAUNCH_ACTIVITY = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
            try {
                startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_LAUNCH_ACTIVITY, new Intent(), 0, 0, 0);
            } catch (IntentSender.SendIntentException | RuntimeException e) {
                broadcast(6, null);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LAUNCH_ACTIVITY) {
            Bundle extras = data == null ? null : data.getExtras();
            int responseCode = extras != null ? extras.getInt("RESPONSE_CODE", 6) : resultCode == RESULT_OK ? 0 : 1;
            broadcast(responseCode, extras);
            finish();
        }
    }

    private void broadcast(int responseCode, Bundle extras) {
        Intent updated = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(getPackageName());
        if (extras != null) {
            updated.putExtras(extras);
        }
        sendBroadcast(updated.putExtra("RESPONSE_CODE", responseCode));
    }
}
