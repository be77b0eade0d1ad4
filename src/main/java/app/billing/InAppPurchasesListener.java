package app.billing;

import android.text.TextUtils;

import app.billing.internal.o;
import app.billing.internal.y;
import c.c.b.b.i.k.l;

import java.util.List;

/**
 * Called after the first "inapp" query: when it succeeded, runs the next
 * "inapp" query and hands its result to {@link PurchaseHistoryListener}.
 */
public final class InAppPurchasesListener {
    public final BillingManager owner;

    public InAppPurchasesListener(BillingManager billingManager) {
        this.owner = billingManager;
    }

    public final void onInAppPurchasesResponse(c.a.a.a.f_2 result, List list) {
        BillingManager billingManager = this.owner;
        if (result.a != 0 || billingManager.isClientNull()) {
            return;
        }
        c.a.a.a.b_2 billingClient = billingManager.billingClient;
        PurchaseHistoryListener historyListener = new PurchaseHistoryListener(billingManager);
        c.a.a.a.c_2 client = (c.a.a.a.c_2) billingClient;
        c.a.a.a.f_2 historyResult;
        if (!client.a()) {
            historyResult = o.m;
        } else if (TextUtils.isEmpty("inapp")) {
            c.c.b.b.i.k.a_2.f("BillingClient", "Please provide a valid SKU type.");
            historyResult = o.f;
        } else if (client.e(new c.a.a.a.h_2(client, "inapp", historyListener), 30000L, new y(historyListener), client.b()) != null) {
            return;
        } else {
            historyResult = client.d();
        }
        historyListener.onPurchaseHistoryResponse(historyResult, l.m);
    }
}
