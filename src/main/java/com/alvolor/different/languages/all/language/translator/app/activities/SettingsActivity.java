/*
 * Runs the settings screen and its remove-ads purchase path. onCreate fills a flag-and-name
 * language spinner from LanguageData, picks its first position from a stored index or from the
 * saved locale, and gives each quick-action view its own listener that receives this activity. The
 * static launchPurchaseFlow reads the shared billingManager and selectedSku fields, checks the SKU
 * list, builds a buy-intent request and runs it on the billing client's executor. It then starts
 * ProxyBillingActivity with the returned PendingIntent, or reports one BillingResult. onDestroy
 * tears the billing client down and clears billingManager, so any later purchase call returns
 * without doing anything.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.internal.BillingResults;
import app.billing.internal.BillingServiceConnection;
import app.billing.internal.BuyIntentCallable;
import app.billing.internal.BuyIntentExtraParamsCallable;
import billing.play.internal.BillingHelper;

import com.android.billingclient.api.BillingClient;
import app.billing.internal.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import app.billing.internal.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.alvolor.different.languages.all.language.translator.app.R;
import app.ads.interstitial.InterstitialAdManager;
import app.billing.BillingManager;
import app.billing.PrefsManager;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;
import app.core.language.LanguageData;
import app.core.listeners.AlphabetSpinnerListener;
import app.core.listeners.DeveloperPageListener;
import app.core.listeners.FavouritesOpenListener;
import app.core.listeners.HistoryOpenListener;
import app.core.listeners.PrivacyPolicyClickListener;
import app.core.listeners.SettingsBackToMainAction;
import app.core.listeners.SettingsClickListener;
import app.core.listeners.SettingsDeleteListener;
import app.core.listeners.SettingsRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import app.locale.LocaleManager;

public class SettingsActivity extends AppCompatActivity {


    /**
     * Set in onCreate before the adapter is attached; LanguageAdapter inflates every spinner row
     * and drop-down row with it.
     */
    public LayoutInflater layoutInflater;
    public Spinner languageSpinner;
    /**
     * Shared preferences wrapper; onCreate treats a stored alphabet index of -1 as no saved
     * choice.
     */
    public PrefsManager appSettings;
    /**
     * Created in onCreate and set to null in onDestroy; launchPurchaseFlow returns at once while
     * it is null.
     */
    public BillingManager billingManager;
    /**
     * The SKU that launchPurchaseFlow buys; when it is null the method returns without launching
     * or reporting anything.
     */
    public SkuDetails selectedSku;
    /**
     * Language code read from preferences, or the device language when none is saved; onCreate
     * matches it against LanguageData.alphabets to choose the first spinner position.
     */
    public String selectedLanguage;

    // Launches the Play Billing purchase flow for the selected SKU and reports failures to the billing client.
    public static void launchPurchaseFlow(SettingsActivity settingsActivity) {
        // Nothing is launched or reported unless a manager exists, its client is set and the
        // client reports ready.
        BillingManager billingManager = settingsActivity.billingManager;
        if (billingManager == null || billingManager.isClientNull() || !billingManager.billingClient.isReady()) {
            return;
        }
        SkuDetails skuDetails = settingsActivity.selectedSku;
        if (skuDetails != null) {
            BillingManager currentManager = settingsActivity.billingManager;
            if (!currentManager.isClientNull()) {
                BillingClient billingClient = currentManager.billingClient;
                Activity activity = currentManager.activity;
                // The purchase list is built from the single selected SKU, so the multi-SKU type
                // and package checks further down are skipped for it.
                ArrayList<SkuDetails> skuList = new ArrayList<>();
                skuList.add(skuDetails);
                if (skuList.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                Iterator<SkuDetails> iterator = skuList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next() == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                // With more than one SKU, every SKU must share the first one's type and package
                // name, except where either side is a play_pass_subs SKU.
                if (skuList.size() > 1) {
                    String firstType = skuList.get(0).getType();
                    Iterator<SkuDetails> typeIterator = skuList.iterator();
                    while (typeIterator.hasNext()) {
                        SkuDetails otherSku = typeIterator.next();
                        if (!firstType.equals("play_pass_subs") && !otherSku.getType().equals("play_pass_subs")) {
                            if (!firstType.equals(otherSku.getType())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                    }
                    String firstPackage = skuList.get(0).getSkuPackageName();
                    Iterator<SkuDetails> packageIterator = skuList.iterator();
                    while (packageIterator.hasNext()) {
                        SkuDetails otherSku = packageIterator.next();
                        if (!firstType.equals("play_pass_subs") && !otherSku.getType().equals("play_pass_subs")) {
                            if (!firstPackage.equals(otherSku.getSkuPackageName())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                }
                // Only hasSkuPackageName can vary here; account id, profile id, old purchase
                // token, proration mode and the VR flag are all fixed to empty or default values.
                BillingFlowParams params = new BillingFlowParams();
                params.hasSkuPackageName = !skuList.get(0).getSkuPackageName().isEmpty();
                params.obfuscatedAccountId = null;
                params.obfuscatedProfileId = null;
                params.oldSkuPurchaseToken = null;
                params.replaceSkusProrationMode = 0;
                params.skuDetailsList = skuList;
                params.vrPurchaseFlow = false;
                BillingResult billingResult;
                Callable callable;
                Handler handler;
                BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
                // A client that is not ready leaves billingResult as SERVICE_DISCONNECTED, which
                // is reported at the end of the method.
                if (billingClientImpl.isReady()) {
                    ArrayList<SkuDetails> purchaseSkus = new ArrayList<>();
                    purchaseSkus.addAll(params.skuDetailsList);
                    SkuDetails firstSku = purchaseSkus.get(0);
                    String skuType = firstSku.getType();
                    // A subscription SKU on a client without subscription support is refused
                    // before any request is built.
                    if (skuType.equals("subs") && !billingClientImpl.subscriptionsSupported) {
                        BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                        billingResult = BillingResults.FEATURE_NOT_SUPPORTED;
                    } else {
                        // With the defaults set above, this is true only when the first SKU has a
                        // non-empty package name.
                        boolean hasExtraParams = params.vrPurchaseFlow || params.obfuscatedAccountId != null || params.obfuscatedProfileId != null || params.replaceSkusProrationMode != 0 || params.hasSkuPackageName;
                        if (!hasExtraParams || billingClientImpl.extraParamsSupported) {
                            // More than one SKU needs multi-item support. The single-SKU list
                            // built above always passes this check.
                            if (purchaseSkus.size() <= 1 || billingClientImpl.multiItemSupported) {
                                // Builds a comma-separated list of the SKUs' string forms, used
                                // for the verbose log and the failure messages; for example, two
                                // SKUs A and B give "A, B".
                                StringBuilder skuNames = new StringBuilder();
                                for (int i = 0; i < purchaseSkus.size(); i++) {
                                    skuNames.append(String.valueOf(purchaseSkus.get(i)));
                                    if (i < purchaseSkus.size() - 1) {
                                        skuNames.append(", ");
                                    }
                                }
                                String skuNamesText = skuNames.toString();
                                BillingHelper.logVerbose("BillingClient", "Constructing buy intent for " + skuNamesText + ", item type: " + skuType);
                                boolean supportsExtraParams = billingClientImpl.extraParamsSupported;
                                // A client without extra-params support gets the plain buy-intent
                                // callable, which carries only the first SKU and its type.
                                if (!supportsExtraParams) {
                                    Callable buyIntentCallable = new BuyIntentCallable(billingClientImpl, firstSku, skuType);
                                    handler = billingClientImpl.handler;
                                    callable = buyIntentCallable;
                                } else {
                                    boolean pendingPurchasesSupported = billingClientImpl.acknowledgeSupported;
                                    boolean pendingPurchasesEnabled = billingClientImpl.pendingPurchasesEnabled;
                                    String libraryVersion = billingClientImpl.billingLibraryVersion;
                                    // Request extras. Each optional key is added only when its
                                    // value is set, so the bundle stays minimal by default.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                    int prorationMode = params.replaceSkusProrationMode;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(params.obfuscatedAccountId)) {
                                        bundle.putString("accountId", params.obfuscatedAccountId);
                                    }
                                    if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
                                        bundle.putString("obfuscatedProfileId", params.obfuscatedProfileId);
                                    }
                                    if (params.vrPurchaseFlow) {
                                        bundle.putBoolean("vr", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(params.oldSkuPurchaseToken)) {
                                        bundle.putString("oldSkuPurchaseToken", params.oldSkuPurchaseToken);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    // Pending purchases are enabled only when the client supports
                                    // them and has them turned on.
                                    if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    // These lists are parallel, with one entry per SKU at the same
                                    // index, so positions line up across them. Each has-flag
                                    // records whether any SKU gave a non-empty or non-zero value,
                                    // and a list is added to the bundle only when its flag is set.
                                    int size = purchaseSkus.size();
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>(size);
                                    ArrayList<String> offerIdTokens = new ArrayList<>(size);
                                    int index = 0;
                                    ArrayList<String> offerIds = new ArrayList<>(size);
                                    ArrayList<Integer> offerTypes = new ArrayList<>(size);
                                    ArrayList<String> serializedDocIds = new ArrayList<>(size);
                                    boolean hasOfferIdToken = false;
                                    boolean hasOfferId = false;
                                    boolean hasSerializedDocId = false;
                                    boolean hasOfferType = false;
                                    while (index < size) {
                                        SkuDetails currentSku = purchaseSkus.get(index);
                                        // SKU details tokens are collected only when non-empty, so
                                        // this list can be shorter than the others and is not
                                        // indexed by SKU.
                                        if (!currentSku.parsedJson.optString("skuDetailsToken").isEmpty()) {
                                            skuDetailsTokens.add(currentSku.parsedJson.optString("skuDetailsToken"));
                                        }
                                        // The offer id token is read from the raw JSON text. A
                                        // parse failure leaves it as the empty string and does not
                                        // stop the flow.
                                        String originalJson = currentSku.originalJson;
                                        String offerIdToken = "";
                                        try {
                                            offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                        } catch (JSONException ignored) {
                                        }
                                        String offerId = currentSku.parsedJson.optString("offer_id");
                                        int offerType = currentSku.parsedJson.optInt("offer_type");
                                        String serializedDocId = currentSku.parsedJson.optString("serializedDocid");
                                        offerIdTokens.add(offerIdToken);
                                        hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                        offerIds.add(offerId);
                                        hasOfferId |= !TextUtils.isEmpty(offerId);
                                        offerTypes.add(Integer.valueOf(offerType));
                                        boolean nonZeroOfferType = offerType != 0;
                                        hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                        serializedDocIds.add(serializedDocId);
                                        hasOfferType |= nonZeroOfferType;
                                        index++;
                                    }
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (hasOfferIdToken) {
                                        if (!billingClientImpl.offerIdTokenSupported) {
                                            // Offer id tokens are not supported by this client: report and stop
                                            billingResult = BillingResults.FEATURE_NOT_SUPPORTED;
                                            billingClientImpl.reportResult(billingResult);
                                            return;
                                        } else {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                    }
                                    if (hasOfferId) {
                                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                    }
                                    if (hasOfferType) {
                                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                    }
                                    if (hasSerializedDocId) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    }
                                    // Recomputed from the first SKU; it decides the bundle's
                                    // skuPackageName key and also feeds the API version choice
                                    // below.
                                    boolean hasSkuPackageName;
                                    if (!TextUtils.isEmpty(firstSku.getSkuPackageName())) {
                                        bundle.putString("skuPackageName", firstSku.getSkuPackageName());
                                        hasSkuPackageName = true;
                                    } else {
                                        hasSkuPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // The first SKU travels as the main item, so only the SKUs
                                    // after it are listed here, with each type at the same index
                                    // as its SKU.
                                    if (purchaseSkus.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(purchaseSkus.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(purchaseSkus.size() - 1);
                                        for (int i = 1; i < purchaseSkus.size(); i++) {
                                            additionalSkus.add(purchaseSkus.get(i).getSku());
                                            additionalSkuTypes.add(purchaseSkus.get(i).getType());
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                    // A PROXY_PACKAGE extra on the hosting activity's intent is
                                    // forwarded with its installed version name, or "package not
                                    // found" when the package lookup fails.
                                    if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion", billingClientImpl.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException notFound) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Picks the request API version from most to least capable.
                                    // Example: package-name support plus a non-empty package name
                                    // gives 15; otherwise acknowledge support gives 9; otherwise
                                    // the VR flag gives 7, which never happens with the params
                                    // above; otherwise 6.
                                    int apiVersion = billingClientImpl.skuPackageNameSupported && hasSkuPackageName ? 15 : billingClientImpl.acknowledgeSupported ? 9 : params.vrPurchaseFlow ? 7 : 6;
                                    callable = new BuyIntentExtraParamsCallable(billingClientImpl, apiVersion, firstSku, skuType, params, bundle);
                                    handler = billingClientImpl.handler;
                                }
                                // The callable runs on the client's executor, and the calling
                                // thread then blocks for up to 5000 ms waiting for the response
                                // bundle.
                                Future future = billingClientImpl.executeAsync(callable, 5000L, null, handler);
                                try {
                                    Bundle resultBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = BillingHelper.getResponseCode(resultBundle, "BillingClient");
                                    BillingHelper.getDebugMessage(resultBundle, "BillingClient");
                                    // A non-zero response code is reported with that code, and the
                                    // method returns without starting any activity.
                                    if (responseCode != 0) {
                                        BillingHelper.logWarn("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        BillingResult errorResult = new BillingResult();
                                        errorResult.responseCode = responseCode;
                                        billingClientImpl.reportResult(errorResult);
                                        return;
                                    }
                                    // On success, the PendingIntent from the response is handed to
                                    // ProxyBillingActivity to start the purchase UI. The return
                                    // skips the shared report at the end.
                                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) resultBundle.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent);
                                    return;
                                } catch (TimeoutException | CancellationException e) {
                                    String skuText = skuNames.toString();
                                    StringBuilder message = new StringBuilder(skuText.length() + 68);
                                    message.append("Time out while launching billing flow: ; for sku: ");
                                    message.append(skuText);
                                    message.append("; try to reconnect");
                                    BillingHelper.logWarn("BillingClient", message.toString());
                                    billingResult = BillingResults.SERVICE_TIMEOUT;
                                } catch (Exception e) {
                                    String skuText = skuNames.toString();
                                    StringBuilder message = new StringBuilder(skuText.length() + 69);
                                    message.append("Exception while launching billing flow: ; for sku: ");
                                    message.append(skuText);
                                    message.append("; try to reconnect");
                                    BillingHelper.logWarn("BillingClient", message.toString());
                                    billingResult = BillingResults.SERVICE_DISCONNECTED;
                                }
                            } else {
                                BillingHelper.logWarn("BillingClient", "Current client doesn't support multi-item purchases.");
                                billingResult = BillingResults.FEATURE_NOT_SUPPORTED;
                            }
                        } else {
                            BillingHelper.logWarn("BillingClient", "Current client doesn't support extra params for buy intent.");
                            billingResult = BillingResults.FEATURE_NOT_SUPPORTED;
                        }
                    }
                } else {
                    billingResult = BillingResults.SERVICE_DISCONNECTED;
                }
                // Single reporting point for every failure that did not already report and return
                // on its own path.
                billingClientImpl.reportResult(billingResult);
            }
        }
    }
    /**
     * The default back handling is not called. Back is routed through the interstitial ad manager
     * with the settings-back flag and priority, and SettingsBackToMainAction is passed along as
     * the action to run.
     */
    @Override
    public void onBackPressed()
    {
        InterstitialAdManager.getInstance()
                .showAd(AdConstants.appInterstitialAdsSettingBackEnable, AdConstants.priorityInterstitialSettingsBack, this, new SettingsBackToMainAction(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Singleton preferences wrapper; the spinner setup below reads the saved alphabet index
        // from it.
        appSettings = PrefsManager.getInstance();


        billingManager = new BillingManager(this, new SettingsPurchaseListener(this));
//INITIALIZE APP VIEWS
        languageSpinner = findViewById(R.id.alphabets_spinner_id);
        // The locale helper's preference key is read from the default SharedPreferences, falling
        // back to the device's language code.
        String defaultLanguage = Locale.getDefault().getLanguage();
        Context context = this;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.selectedLanguage = prefs.getString("Locale.Helper.Selected.Language", defaultLanguage);
        layoutInflater = LayoutInflater.from(this);


//INITIALIZE SPINNER
        languageSpinner.setAdapter(new LanguageAdapter());
        // A stored index of -1 means no saved choice. The first alphabet equal to selectedLanguage
        // is then selected, and with no match the spinner keeps its default position. Any
        // exception is sent to Crashlytics instead of ending onCreate.
        try
        {
            if (appSettings.getAlphabets() == -1)
            {
                for (int i = 0; i < LanguageData.alphabets.length; i++)
                {
                    if (LanguageData.alphabets[i].equals(selectedLanguage))
                    {
                        languageSpinner.setSelection(i);
                        break;
                    }
                }
            } else
            {
                languageSpinner.setSelection(appSettings.getAlphabets());
            }
        } catch (Exception exception)
        {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

//REGISTER ITEM SELECTED LISTENER FOR SPINNER
        languageSpinner.setOnItemSelectedListener(new AlphabetSpinnerListener(this));

//ADD CLICK LISTENERS FOR OTHER QUICK ACTIONS
        findViewById(R.id.privacy_policy_id).setOnClickListener(new PrivacyPolicyClickListener(this));
        // Each quick-action view gets its own listener object, built with this activity, so the
        // listeners can call back into it.
        findViewById(R.id.history_id_layout).setOnClickListener(new HistoryOpenListener(this));
        findViewById(R.id.fav_id_layout).setOnClickListener(new FavouritesOpenListener(this));
        findViewById(R.id.remove_ads_id).setOnClickListener(new SettingsDeleteListener(this));
        findViewById(R.id.rate_id).setOnClickListener(new SettingsRefreshListener(this));
        findViewById(R.id.more_id).setOnClickListener(new DeveloperPageListener(this));
        findViewById(R.id.share_id).setOnClickListener(new SettingsClickListener(this));
    }

    /**
     * Tears the billing client down before the activity is destroyed, so the service binding and
     * executor do not outlive the screen.
     */
    @Override
    public void onDestroy()
    {
        BillingManager billingManager = this.billingManager;
        if (billingManager != null) {
            if (!billingManager.isClientNull()) {
                BillingClient billingClient = billingManager.billingClient;
                // The manager's listener is cleared first, so no billing callback reaches this
                // destroyed screen.
                billingManager.listener = null;
                // Full teardown runs only for a ready client. A client that is not ready is just
                // dropped further down.
                if (billingClient.isReady()) {
                    BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
                    Objects.requireNonNull(billingClientImpl);
                    try {
                        // The lock-guarded reset stops the service connection's listener from
                        // being called and marks the connection disconnected before unbinding.
                        billingClientImpl.holder.unregister();
                        if (billingClientImpl.serviceConnection != null) {
                            BillingServiceConnection serviceConnection = billingClientImpl.serviceConnection;
                            synchronized (serviceConnection.lock) {
                                serviceConnection.listener = null;
                                serviceConnection.disconnected = true;
                            }
                        }
                        // Unbinds only when both the connection and a bound service exist, and
                        // clears the connection afterwards so the unbind is not repeated.
                        if (billingClientImpl.serviceConnection != null && billingClientImpl.service != null) {
                            BillingHelper.logVerbose("BillingClient", "Unbinding from service.");
                            billingClientImpl.context.unbindService(billingClientImpl.serviceConnection);
                            billingClientImpl.serviceConnection = null;
                        }
                        billingClientImpl.service = null;
                        ExecutorService executorService = billingClientImpl.executor;
                        if (executorService != null) {
                            // shutdownNow interrupts running billing tasks and drops queued ones;
                            // the field is cleared so the executor is not reused.
                            executorService.shutdownNow();
                            billingClientImpl.executor = null;
                        }
                    } catch (Exception e) {
                        String valueOf = String.valueOf(e);
                        BillingHelper.logWarn("BillingClient", "There was an exception while ending connection: " + valueOf);
                    } finally {
                        billingClientImpl.connectionState = 3;
                    }
                }
                billingManager.billingClient = null;
            }
            // With the manager cleared, any later launchPurchaseFlow call on this instance returns
            // at its first check.
            this.billingManager = null;
        }
        super.onDestroy();
    }

    /**
     * Shares the app's Play Store link as plain text, with the app name as the subject. The
     * chooser is started only when some app can take the intent, which avoids an
     * ActivityNotFoundException.
     */
    public void shareApp()
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String shareApp = "https://play.google.com/store/apps/details?id=" + getPackageName();


        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, shareApp);
        if (intent.resolveActivity(getPackageManager()) != null)
        {
            startActivity(Intent.createChooser(intent, "Share App"));
        }
    }

    /**
     * Opens this package's Play Store page. The resolve check and the swallowed exception mean a
     * device with no handler does nothing.
     */
    public void openStorePage()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        try
        {
            if (intent.resolveActivity(getPackageManager()) != null)
            {
                startActivity(intent);
            }
        } catch (Exception ignored)
        {
        }
    }

    /**
     * The context returned by LocaleManager.Helper.onAttach becomes the base context, so this
     * activity's resources and strings come from the context that helper prepares.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.Helper.onAttach(newBase));

    }

    /**
     * Spinner adapter for the language choices. The position indexes LanguageData.flagIds and
     * LanguageData.languageNames together, so the names array must be at least as long as the
     * flags array.
     */
    public class LanguageAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // The row count comes from the flag array alone.
            return LanguageData.flagIds.length;
        }

        @Override
        public Object getItem(int position)
        {
            // No item object is exposed; callers identify a language only by its position.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A new row is inflated on every call and convertView is not reused; inflating with a
            // null parent means the layout's root parameters are not applied.
            @SuppressLint({"InflateParams", "ViewHolder"}) View row = layoutInflater.inflate(R.layout.language_spinner, null);
            ImageView imageView = row.findViewById(R.id.flagImg_ID);
            TextView language = row.findViewById(R.id.language_text_ID);
            // Row text is forced to black in the closed spinner view only; the drop-down rows keep
            // their layout's color.
            language.setTextColor(Color.BLACK);

            try
            {
                Picasso picasso = Picasso.get();
                int flagId = LanguageData.flagIds[position];
                // A zero resource id throws before loading. The catch below then leaves both the
                // flag and the name empty, because the text is set after the image load.
                if (flagId == 0)
                {
                    throw new IllegalArgumentException("Resource ID must not be zero.");
                }
                picasso.load(flagId).into(imageView, null);

                language.setText(LanguageData.languageNames[position]);

            } catch (Exception ignored)
            {
            }
            return row;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getDropDownView(final int position, View convertView, ViewGroup parent)
        {
            // Builds drop-down rows the same way as getView, with the drop-down layout and without
            // the forced text color. Any failure leaves a blank row instead of throwing.
            @SuppressLint({"InflateParams", "ViewHolder"}) View row = layoutInflater.inflate(R.layout.language_drop_down, null);
            ImageView imageView = row.findViewById(R.id.flagImg_ID);
            TextView language = row.findViewById(R.id.language_text_ID);

            try
            {
                Picasso picasso = Picasso.get();
                int flagId = LanguageData.flagIds[position];
                if (flagId == 0)
                {
                    throw new IllegalArgumentException("Resource ID must not be zero.");
                }
                picasso.load(flagId).into(imageView, null);
                language.setText(LanguageData.languageNames[position]);

            } catch (Exception ignored)
            {
            }
            return row;
        }
    }

    /** Hands the billing client's answers to this screen. */
    public static class SettingsPurchaseListener implements BillingManager.BillingCallback {
        /**
         * The activity this listener was built with, set once in the constructor.
         */
        public final SettingsActivity activity;

        public SettingsPurchaseListener(SettingsActivity activity) {
            this.activity = activity;
        }
    }
}
