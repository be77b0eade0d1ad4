package com.alvolor.different.languages.all.language.translator.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.billing.PrefsManager;

import com.android.vending.billing.StoreBillingService;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Robolectric's device set up the way a real one answers. */
public final class TestDevice {

    /**
     * The device the home screen runs on: online, the translation stand-in serving, camera and
     * storage allowed, translating into Spanish.
     */
    public static void prepareHome() throws IOException {
        TranslationStandIn.start();
        createProviders();
        online();
        // Cleared so the next getInstance() does not hand back the instance an earlier test
        // configured.
        PrefsManager.instance = null;
        // 87 is the index that SavedTranslationsTest's records pair with "Spanish" and "es".
        PrefsManager.getInstance().setSpinnerValueTo(87);
        // Granted up front, so checks for these two permissions pass without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The manifest's providers are created, as a device does when the app starts. */
    public static void createProviders() {
        // Setting up the provider runs its onCreate, as a device does at app start. This is what
        // lets Picasso be used later without explicit setup.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.alvolor.different.languages.all.language.translator.app.com.squareup.picasso");
    }

    /** The active network reports internet access. */
    public static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Without the INTERNET capability, code that checks the active network's capabilities sees
        // the device as offline.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The store is installed the way a device has it: its package, its billing service, the binding. */
    public static void installStore() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo store = new PackageInfo();
        // The billing library binds to this exact package, so any other name leaves the store
        // unreachable.
        store.packageName = "com.android.vending";
        packages.installPackage(store);
        ComponentName service = new ComponentName("com.android.vending", StoreBillingService.class.getName());
        packages.addServiceIfNotPresent(service);
        // A bind needs both of these: the filter lets the BIND action resolve to the service, and
        // the binder registered below is what bindService delivers.
        packages.addIntentFilterForService(service, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        StoreBillingService running = Robolectric.buildService(StoreBillingService.class).create().get();
        // onBind gets no intent here. The binder it returns is handed to every bind that resolves
        // to this component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service, running.onBind(null));
    }

    /** Runs the main looper until the app's background work makes the condition true (10 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 25 ms make the 10 s limit. The sleep gives background threads time, and
        // idle() runs whatever they posted to the main thread.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs callbacks posted just as the condition turned true. On timeout the
        // method returns without failing, so callers assert afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
