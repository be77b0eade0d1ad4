/*
 * Connects to the Play billing service when created, then checks whether the app's single in-app
 * product was bought and keeps the paid state in step. The constructor builds a BillingClientImpl
 * and, unless it is already ready, runs the connection handshake inline: it registers the
 * purchases-updated receiver, binds the Play Store billing service and reports the outcome to a
 * setup listener. A successful setup starts a chain of requests: an "inapp" purchases query, then
 * a history query through InAppPurchasesListener, then handlePurchases through
 * PurchaseHistoryListener. handlePurchases either acknowledges an unacknowledged purchase or calls
 * markPurchased, which writes the paid state to AdConstants and preferences and hides the
 * remove-ads view on the UI thread.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.internal.AcknowledgeCallable;
import app.billing.internal.AcknowledgeParams;
import app.billing.internal.AcknowledgeRunnable;
import app.billing.internal.BillingBroadcastManager;
import app.billing.internal.BillingClientImpl;
import app.billing.internal.BillingClientStateListener;
import app.billing.internal.BillingResult;
import app.billing.internal.BillingResults;
import app.billing.internal.BillingServiceConnection;
import app.billing.internal.BroadcastListener;
import app.billing.internal.BroadcastReceiverHolder;
import app.billing.internal.PurchasesCallable;
import app.billing.internal.ResultCallbackRunnable;

import billing.play.internal.BillingHelper;

import com.android.billingclient.api.BillingClient;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingManager implements BroadcastListener {
    /**
     * Source of the package name and of the UI thread used by the posted tasks.
     */
    public final AppCompatActivity activity;
    public BillingClient billingClient;
    /**
     * The Runnable tasks in this package cast this to SettingsPurchaseListener to reach its
     * activity.
     */
    public BillingCallback listener;

    public final PrefsManager prefs;

    public BillingManager(AppCompatActivity activity, BillingCallback callback) {
        this.activity = activity;
        this.listener = callback;
        this.prefs = PrefsManager.getInstance();
        // The client receives this manager as its BroadcastListener, the interface that declares
        // onPurchasesUpdated.
        BillingClientImpl client = new BillingClientImpl(null, true, activity, this);
        this.billingClient = client;

        if (!client.isReady()) {
            BillingClient setupClient = this.billingClient;
            BillingClientStateListener setupListener = new BillingClientStateListener() {
                public void onBillingSetupFinished(BillingResult result) {
                    // Only a setup result of code 0 with a live client moves on to the purchases
                    // query; any other result ends the chain with nothing changed.
                    if (result.responseCode == 0 && !BillingManager.this.isClientNull()) {
                        BillingClient currentClient = BillingManager.this.billingClient;
                        InAppPurchasesListener inAppPurchasesListener = new InAppPurchasesListener(BillingManager.this);
                        BillingClientImpl impl = (BillingClientImpl) currentClient;
                        BillingResult purchasesResult;
                        if (!impl.isReady()) {
                            purchasesResult = BillingResults.SERVICE_DISCONNECTED;
                        } else if (impl.executeAsync(new PurchasesCallable(impl, "inapp", inAppPurchasesListener), 30000L, new ResultCallbackRunnable(inAppPurchasesListener), impl.handler) != null) {
                            // The request was handed off to executeAsync, so nothing is reported
                            // from here; a null return falls through to the client's connection
                            // result instead.
                            return;
                        } else {
                            purchasesResult = impl.connectionResult();
                        }
                        // Outcomes known at once go through the same listener method that the
                        // callable would use.
                        inAppPurchasesListener.onInAppPurchasesResponse(purchasesResult, null);
                    }
                }
            };
            BillingClientImpl setupImpl = (BillingClientImpl) setupClient;
            // Already ready, so OK is reported at once without binding again.
            if (setupImpl.isReady()) {
                BillingHelper.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupListener.onBillingSetupFinished(BillingResults.OK);
            } else if (setupImpl.connectionState == 1) {
                BillingHelper.logWarn("BillingClient", "Client is already in the process of connecting to billing service.");
                setupListener.onBillingSetupFinished(BillingResults.DEVELOPER_ERROR);
            } else if (setupImpl.connectionState == 3) {
                BillingHelper.logWarn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                setupListener.onBillingSetupFinished(BillingResults.SERVICE_DISCONNECTED);
            } else {
                // The client is marked as connecting before the bind, so a repeated call lands in
                // the state-1 branch.
                setupImpl.connectionState = 1;
                BillingBroadcastManager broadcastManager = setupImpl.holder;
                BroadcastReceiverHolder receiverHolder = broadcastManager.receiver;
                Context context = broadcastManager.context;
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The registered flag keeps the receiver from being registered twice;
                // RECEIVER_NOT_EXPORTED stops other apps from sending to it.
                if (!receiverHolder.registered) {
                    context.registerReceiver(receiverHolder.manager.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    receiverHolder.registered = true;
                }
                BillingHelper.logVerbose("BillingClient", "Starting in-app billing setup.");
                // The setup listener is handed to the service connection, which takes over
                // reporting once the bind succeeds.
                setupImpl.serviceConnection = new BillingServiceConnection(setupImpl, setupListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Resolves the bind intent against installed services; only the first match is
                // considered.
                List<ResolveInfo> queryIntentServices = setupImpl.context.getPackageManager().queryIntentServices(intent, 0);
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        // The resolved service must belong to the Play Store package and have a
                        // class name, otherwise no bind is attempted.
                        if (!"com.android.vending".equals(packageName) || serviceName == null) {
                            BillingHelper.logWarn("BillingClient", "The device doesn't have valid Play Store.");
                        } else {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(componentName);
                            bindIntent.putExtra("playBillingLibraryVersion", setupImpl.billingLibraryVersion);
                            // A true result leaves the outcome to the service connection, so the
                            // method returns without reporting.
                            if (setupImpl.context.bindService(bindIntent, setupImpl.serviceConnection, Context.BIND_AUTO_CREATE)) {
                                BillingHelper.logVerbose("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            BillingHelper.logWarn("BillingClient", "Connection to Billing service is blocked.");
                        }
                    }
                }
                // Every path that does not bind ends here: the state goes back to 0 so a later
                // attempt can connect, and setup reports BILLING_UNAVAILABLE.
                setupImpl.connectionState = 0;
                BillingHelper.logVerbose("BillingClient", "Billing service unavailable on device.");
                setupListener.onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE);
            }
        }
    }

    /**
     * Records the purchase in the static AdConstants flag, in the ispaid preference and in both
     * detail strings, set to the package name; each commit writes synchronously. The view change
     * is posted with runOnUiThread so it happens on the UI thread whatever thread calls this.
     */
    public final void markPurchased() {
        AdConstants.isPaid = true;
        prefs.getEditor().putBoolean("ispaid", true).commit();
        prefs.getEditor().putString("ProductIdForAppItems", this.activity.getPackageName()).commit();
        prefs.getEditor().putString("TransactionAppDetails", this.activity.getPackageName()).commit();
        this.activity.runOnUiThread(new HideRemoveAdsTask(this));
    }

    /**
     * Returns true as soon as it meets a purchased item for the app's product id, whether or not
     * acknowledgment succeeds, and false for a null or empty list or one with no such purchase.
     */
    public final boolean handlePurchases(List<Purchase> list) {
        if (list != null && list.size() > 0) {
            Iterator<Purchase> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    Purchase purchase = it.next();
                    // A purchaseState of 4 maps to state 2 and is skipped; any other value,
                    // including a missing field that defaults to 1, counts as purchased.
                    int state = purchase.parsedJson.optInt("purchaseState", 1) != 4 ? 1 : 2;
                    if (state != 1) {
                        continue;
                    } else {
                        ArrayList productIds = new ArrayList();
                        // Product ids come from the productIds array when it is present, otherwise
                        // from the single productId field; a purchase with neither ends up with an
                        // empty list and is skipped.
                        if (purchase.parsedJson.has("productIds")) {
                            JSONArray idArray = purchase.parsedJson.optJSONArray("productIds");
                            if (idArray != null) {
                                for (int i = 0; i < idArray.length(); i++) {
                                    productIds.add(idArray.optString(i));
                                }
                            }
                        } else if (purchase.parsedJson.has("productId")) {
                            productIds.add(purchase.parsedJson.optString("productId"));
                        }
                        // Only purchases of the app's one product id are handled; any other
                        // purchase is skipped.
                        if (!productIds.contains("com.alvolor.different.languages.all.language.translator.app")) {
                            continue;
                        } else if (!purchase.parsedJson.optBoolean("acknowledged", true)) {
                            JSONObject json = purchase.parsedJson;
                            // Prefers token, falls back to purchaseToken and then to an empty
                            // string; an empty token is answered below with DEVELOPER_ERROR.
                            String token = json.optString("token", json.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                            acknowledgeParams.purchaseToken = token;
                            // Without a client the purchase still counts as found, but nothing is
                            // marked.
                            if (isClientNull()) {
                                return true;
                            }
                            BillingClient client = this.billingClient;
                            PurchaseAcknowledgeListener acknowledgeListener = new PurchaseAcknowledgeListener(this);
                            BillingResult response;
                            BillingClientImpl impl = (BillingClientImpl) client;
                            if (!impl.isReady()) {
                                response = BillingResults.SERVICE_DISCONNECTED;
                            } else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
                                BillingHelper.logWarn("BillingClient", "Please provide a valid purchase token.");
                                response = BillingResults.DEVELOPER_ERROR;
                            } else if (!impl.acknowledgeSupported) {
                                response = BillingResults.FEATURE_NOT_SUPPORTED;
                            } else if (impl.executeAsync(new AcknowledgeCallable(impl, acknowledgeParams, acknowledgeListener), 30000L, new AcknowledgeRunnable(acknowledgeListener), impl.handler) != null) {
                                // The acknowledge request was handed off, so the method returns
                                // without calling markPurchased here.
                                return true;
                            } else {
                                response = impl.connectionResult();
                            }
                            // A nonzero result still counts as found but leaves the paid flags
                            // untouched; only code 0 marks the app paid.
                            if (response.responseCode != 0) {
                                return true;
                            }
                            markPurchased();
                            return true;
                        } else {
                            // Already acknowledged, so the app is marked paid straight away.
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

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Purchase broadcasts go through the same check; the boolean result is not used.
        handlePurchases(purchases);
    }

    public void onPurchaseAcknowledged() {
        markPurchased();
    }

    /**
     * Checked before each follow-up request because billingClient is a public field that can be
     * reassigned.
     */
    public boolean isClientNull() {
        if (this.billingClient == null) {
            return true;
        }
        return false;
    }

    /**
     * Declares no methods; the UI tasks cast it to SettingsPurchaseListener to reach its activity.
     */
    public interface BillingCallback {
    }
}
