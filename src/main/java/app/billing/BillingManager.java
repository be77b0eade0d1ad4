package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;

import b.b.c.j;

import app.billing.internal.m;
import app.billing.internal.o;
import app.billing.internal.q;
import app.billing.internal.r;
import app.billing.internal.s;
import app.billing.internal.t;
import app.billing.internal.x;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingManager implements c.a.a.a.g_2 {
    public final j activity;
    public c.a.a.a.b_2 billingClient;
    public BillingCallback listener;

    public final PrefsManager prefs;

    public BillingManager(j activity, BillingCallback callback) {
        this.activity = activity;
        this.listener = callback;
        this.prefs = PrefsManager.getInstance();
        c.a.a.a.c_2 client = new c.a.a.a.c_2(null, true, activity, this);
        this.billingClient = client;

        if (!client.a()) {
            c.a.a.a.b_2 setupClient = this.billingClient;
            c.a.a.a.d_2 setupListener = new c.a.a.a.d_2() {
                public void a(c.a.a.a.f_2 result) {
                    if (result.a == 0 && !BillingManager.this.isClientNull()) {
                        c.a.a.a.b_2 currentClient = BillingManager.this.billingClient;
                        InAppPurchasesListener inAppPurchasesListener = new InAppPurchasesListener(BillingManager.this);
                        c.a.a.a.c_2 impl = (c.a.a.a.c_2) currentClient;
                        c.a.a.a.f_2 purchasesResult;
                        if (!impl.a()) {
                            purchasesResult = o.m;
                        } else if (impl.e(new c.a.a.a.i(impl, "inapp", inAppPurchasesListener), 30000L, new x(inAppPurchasesListener), impl.b()) != null) {
                            return;
                        } else {
                            purchasesResult = impl.d();
                        }
                        inAppPurchasesListener.onInAppPurchasesResponse(purchasesResult, null);
                    }
                }
            };
            c.a.a.a.c_2 setupImpl = (c.a.a.a.c_2) setupClient;
            if (setupImpl.a()) {
                c.c.b.b.i.k.a_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupListener.a(o.l);
            } else if (setupImpl.a == 1) {
                c.c.b.b.i.k.a_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
                setupListener.a(o.d);
            } else if (setupImpl.a == 3) {
                c.c.b.b.i.k.a_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                setupListener.a(o.m);
            } else {
                setupImpl.a = 1;
                r broadcastManager = setupImpl.d;
                q receiverHolder = broadcastManager.b;
                Context context = broadcastManager.a;
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                if (!receiverHolder.b) {
                    context.registerReceiver(receiverHolder.c_4.b, intentFilter);
                    receiverHolder.b = true;
                }
                c.c.b.b.i.k.a_2.e("BillingClient", "Starting in-app billing setup.");
                setupImpl.g = new m(setupImpl, setupListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> queryIntentServices = setupImpl.e.getPackageManager().queryIntentServices(intent, 0);
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if (!"com.android.vending".equals(packageName) || serviceName == null) {
                            c.c.b.b.i.k.a_2.f("BillingClient", "The device doesn't have valid Play Store.");
                        } else {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(componentName);
                            bindIntent.putExtra("playBillingLibraryVersion", setupImpl.b);
                            if (setupImpl.e.bindService(bindIntent, setupImpl.g, 1)) {
                                c.c.b.b.i.k.a_2.e("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            c.c.b.b.i.k.a_2.f("BillingClient", "Connection to Billing service is blocked.");
                        }
                    }
                }
                setupImpl.a = 0;
                c.c.b.b.i.k.a_2.e("BillingClient", "Billing service unavailable on device.");
                setupListener.a(o.c);
            }
        }
    }

    public final void markPurchased() {
        AdConstants.isPaid = true;
        prefs.getEditor().putBoolean("ispaid", true).commit();
        prefs.getEditor().putString("ProductIdForAppItems", this.activity.getPackageName()).commit();
        prefs.getEditor().putString("TransactionAppDetails", this.activity.getPackageName()).commit();
        this.activity.runOnUiThread(new HideRemoveAdsTask(this));
    }

    public final boolean handlePurchases(List<Purchase> list) {
        if (list != null && list.size() > 0) {
            Iterator<Purchase> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    Purchase purchase = it.next();
                    int state = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                    if (state != 1) {
                        continue;
                    } else {
                        ArrayList productIds = new ArrayList();
                        if (purchase.c.has("productIds")) {
                            JSONArray idArray = purchase.c.optJSONArray("productIds");
                            if (idArray != null) {
                                for (int i = 0; i < idArray.length(); i++) {
                                    productIds.add(idArray.optString(i));
                                }
                            }
                        } else if (purchase.c.has("productId")) {
                            productIds.add(purchase.c.optString("productId"));
                        }
                        if (!productIds.contains("com.alvolor.different.languages.all.language.translator.app")) {
                            continue;
                        } else if (!purchase.c.optBoolean("acknowledged", true)) {
                            JSONObject json = purchase.c;
                            String token = json.optString("token", json.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            c.a.a.a.a_2 acknowledgeParams = new c.a.a.a.a_2();
                            acknowledgeParams.a = token;
                            if (isClientNull()) {
                                return true;
                            }
                            c.a.a.a.b_2 client = this.billingClient;
                            PurchaseAcknowledgeListener acknowledgeListener = new PurchaseAcknowledgeListener(this);
                            c.a.a.a.f_2 response;
                            c.a.a.a.c_2 impl = (c.a.a.a.c_2) client;
                            if (!impl.a()) {
                                response = o.m;
                            } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                                c.c.b.b.i.k.a_2.f("BillingClient", "Please provide a valid purchase token.");
                                response = o.j;
                            } else if (!impl.k) {
                                response = o.b;
                            } else if (impl.e(new t(impl, acknowledgeParams, acknowledgeListener), 30000L, new s(acknowledgeListener), impl.b()) != null) {
                                return true;
                            } else {
                                response = impl.d();
                            }
                            if (response.a != 0) {
                                return true;
                            }
                            markPurchased();
                            return true;
                        } else {
                            markPurchased();
                            return true;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return false;
    }

    public boolean isClientNull() {
        if (this.billingClient == null) {
            return true;
        }
        return false;
    }

    public interface BillingCallback {
    }
}
