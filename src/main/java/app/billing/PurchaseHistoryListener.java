package app.billing;

import android.text.TextUtils;

import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;

import app.billing.internal.o;
import app.billing.internal.p;
import app.billing.internal.v;
import app.billing.internal.z;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseHistoryListener {
    public final BillingManager owner;

    public PurchaseHistoryListener(BillingManager billingManager) {
        this.owner = billingManager;
    }

    public final void onPurchaseHistoryResponse(c.a.a.a.f_2 result, List list) {
        BillingManager billingManager = this.owner;
        if (result.a == 0 && billingManager.handlePurchases(list)) {
            return;
        }
        billingManager.prefs.getEditor().putString("ProductIdForAppItems", "").commit();
        billingManager.prefs.getEditor().putString("TransactionAppDetails", "").commit();
        AdConstants.isPaid = false;
        billingManager.prefs.getEditor().putBoolean("ispaid", false).commit();
        billingManager.activity.runOnUiThread(new ShowRemoveAdsTask(billingManager));
        if (billingManager.isClientNull()) {
            return;
        }
        ArrayList skus = new ArrayList();
        skus.add("com.alvolor.different.languages.all.language.translator.app");
        ArrayList<String> skuList = new ArrayList<>(skus);
        c.a.a.a.b_2 billingClient = billingManager.billingClient;
        SkuDetailsResponseListener skuListener = new SkuDetailsResponseListener(billingManager);
        c.a.a.a.c_2 client = (c.a.a.a.c_2) billingClient;
        c.a.a.a.f_2 skuResult;
        if (!client.a()) {
            skuResult = o.m;
        } else if (TextUtils.isEmpty("inapp")) {
            c.c.b.b.i.k.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
            skuResult = o.f;
        } else {
            ArrayList skuParams = new ArrayList();
            for (String sku : skuList) {
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParams.add(new p(sku));
            }
            if (client.e(new v(client, "inapp", skuParams, skuListener), 30000L, new z(skuListener), client.b()) != null) {
                return;
            }
            skuResult = client.d();
        }
        skuListener.onSkuDetailsResponse(skuResult, null);
    }
}
