/*
 * Tests the settings screen: changing the app language, the entries that open other screens,
 * sharing, back navigation, and the remove-ads purchase through the billing library against
 * StoreBillingService. setUp resets the static preference singleton and the recorded purchases,
 * and unpaid() resets the static AdConstants.isPaid flag, so no test inherits another's state.
 * open() builds the activity and idles the main looper, so work posted during setup has run before
 * any assertion.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import app.billing.PrefsManager;
import app.core.language.LanguageData;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;
import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.TestDevice;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.StoreBillingService;
import com.android.vending.billing.StoreBuyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String PACKAGE = "com.alvolor.different.languages.all.language.translator.app";

    @Before
    public void setUp() {
        PrefsManager.instance = null;
        // StoreBillingService holds purchases statically, so without this they would carry over
        // between tests.
        StoreBillingService.clearPurchases();
        TestDevice.createProviders();
        TestDevice.online();
    }

    @After
    public void unpaid() {
        // A test that finds a purchase sets this static flag to true. Resetting it keeps later
        // tests unpaid.
        AdConstants.isPaid = false;
    }

    private static SettingsActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void choosingAnAppLanguageRestartsSettingsInIt() {
        SettingsActivity settings = open();
        ((Spinner) settings.findViewById(R.id.alphabets_spinner_id)).setSelection(26);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, PrefsManager.getInstance().getAlphabets());
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString("Locale.Helper.Selected.Language", ""));
        // The activity starts itself again and finishes. The new locale applies when the restarted
        // instance is built from that intent.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
        assertEquals("fr", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        TextView shown = restarted.findViewById(R.id.alphabets_spinner_id).findViewById(R.id.language_text_ID);
        assertEquals(LanguageData.languageNames[26], shown.getText().toString());
    }

    @Test
    public void entriesOpenTheirScreensAndBackReturnsHome() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.history_id_layout).performClick();
        assertEquals(HistoryActivity_Hub.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.fav_id_layout).performClick();
        assertEquals(FavouritesActivity_Hub.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.privacy_policy_id).performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        PrivacyPolicyActivity shown = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(shown.getString(R.string.privacy_policy_text), ((TextView) page.getChildAt(0)).getText().toString());

        // Registers an app that handles plain-text ACTION_SEND, so the share intent resolves to a
        // target.
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.messenger";
        sharer.activityInfo.name = "ShareActivity";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        settings.findViewById(R.id.share_id).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT. Its text is the store page link
        // for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        // Pressing back in settings starts MainActivity and finishes the settings screen.
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void removeAdsIsOfferedAndTheBuyFlowEndsUnpaid() throws Exception {
        TestDevice.installStore();
        SettingsActivity settings = open();
        // Product details arrive from the billing service in the background, and selectedSku stays
        // null until they do. The product id equals the package name.
        TestDevice.waitFor(() -> settings.selectedSku != null);
        assertEquals(PACKAGE, settings.selectedSku.getSku());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.remove_ads_id).getVisibility());

        settings.findViewById(R.id.remove_ads_id).performClick();
        // The billing library starts ProxyBillingActivity, which starts the store's buy screen for
        // a result. Each step is built by hand and its result is passed back, because these
        // activities are not linked here.
        Intent proxy = shadowOf(settings).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        ProxyBillingActivity billing = Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup().get();
        Intent buyScreen = shadowOf(billing).getNextStartedActivityForResult().intent;
        StoreBuyActivity store = Robolectric.buildActivity(StoreBuyActivity.class, buyScreen).setup().get();
        shadowOf(billing).receiveResult(buyScreen, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        assertTrue(billing.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // The buy screen's result leaves the app unpaid, with an empty transaction record.
        assertFalse(AdConstants.isPaid);
        assertEquals("", PrefsManager.getInstance().getTransactionDetails());
    }

    @Test
    public void aRecordedPurchaseIsAcknowledgedAndHidesRemoveAds() throws Exception {
        // Recorded before the store is installed, so the purchase exists when the app queries the
        // service during open().
        StoreBillingService.recordPurchase(PACKAGE);
        TestDevice.installStore();
        SettingsActivity settings = open();
        // the purchase is recorded last in TransactionAppDetails
        TestDevice.waitFor(() -> PACKAGE.equals(PrefsManager.getInstance().getTransactionDetails()));
        assertTrue(AdConstants.isPaid);
        // The app acknowledges the purchase it found, marks itself paid, stores the product id and
        // hides the remove-ads entry.
        assertTrue(StoreBillingService.isAcknowledged(PACKAGE));
        assertEquals(PACKAGE, PrefsManager.getInstance().getProductId());
        assertEquals(View.GONE, settings.findViewById(R.id.remove_ads_id).getVisibility());
    }

    @Test
    public void withoutAStoreSettingsOpensUnpaid() {
        // Without installStore no billing service can be bound, so the screen stays unpaid and the
        // remove-ads entry stays hidden.
        SettingsActivity settings = open();
        assertFalse(AdConstants.isPaid);
        assertEquals(View.GONE, settings.findViewById(R.id.remove_ads_id).getVisibility());
    }
}
