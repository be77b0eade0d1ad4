/*
 * Starts the app. It registers a true default for every remote ad flag, starts a remote config
 * fetch whose completion goes to a RemoteConfigListener, and posts an AdCallback to the main
 * thread after a fixed delay. AdCallback asks the shared InterstitialAdManager to show the splash
 * interstitial using the enable and priority values in AdConstants, and hands it a
 * SplashToMainAction built from itself. The fetch and the delay run independently, so the ad step
 * uses whatever AdConstants holds when the delay ends.
 */
package com.alvolor.different.languages.all.language.translator.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.interstitial.InterstitialAdManager;
import app.core.RemoteConfigListener;
import app.core.SplashToMainAction;

import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: reads the remote ad flags, shows the splash interstitial, then opens the home
 * screen.
 */
public class SplashActivity_Hub extends AppCompatActivity {
    /**
     * The fetch is not awaited: AdCallback runs after these 2000 ms whether or not the fetch has
     * finished.
     */
    private static final long SPLASH_MILLIS = 2000L;
    /** The remote config's ad flags; each is on unless the remote config says otherwise. */
    private static final String[] AD_FLAGS = {
            "main_banner_enable", "file_translate_banner_enable", "kidsactivity_banner_enable",
            "alphabets_activity_banner_enable", "favourites_activity_banner_enable", "priority_main_banner",
            "priority_file_translate_banner", "priority_kidsactivity_banner",
            "priority_alphabetsactivity_banner", "priority_favouritesactivity_banner",
            "app_interstitial_splash_enable", "app_interstitial_ads_history_back_enable",
            "app_interstitial_file_translation_enable", "app_interstitial_ads_setting_back_enable",
            "app_interstitial_ads_kids_back_enable", "app_interstitial_ads_translator_back_enable",
            "priority_interstitial_splash", "priority_interstitial_ads_history_back",
            "priority_interstitial_file_translation", "priority_interstitial_settings_back",
            "priority_interstitial_ads_kids_back", "priority_interstitial_ads_translator_back",
            "app_native_history_enable", "app_native_exit_enable", "app_native_main_translate_enable",
            "priority_app_native_history", "priority_app_native_exit", "priority_app_native_main_translate"
    };

    /**
     * Set in onCreate; null before that.
     */
    public FirebaseRemoteConfig remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_hub);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        // Every listed key gets Boolean true, so a key absent from the fetched config reads as
        // true.
        for (String flag : AD_FLAGS) {
            defaults.put(flag, true);
        }
        // The returned task is not awaited before fetchAndActivate starts.
        remoteConfig.setDefaultsAsync(defaults);
        // Passing the activity ties the listener to its lifecycle, so Firebase drops the listener
        // if the activity stops before the fetch completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigListener(this));
        // The post goes to the main looper, so AdCallback runs on the UI thread. The handler is
        // not kept, so this post cannot be cancelled if the activity closes early.
        new Handler(Looper.getMainLooper()).postDelayed(new AdCallback(this), SPLASH_MILLIS);
    }

    /** Shows the splash interstitial; its callback opens the home screen. */
    public static class AdCallback implements Runnable {
        public final Activity activity;

        public AdCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // When the activity is already closing, no ad is shown and no SplashToMainAction is
            // created here, so this callback does not open the home screen.
            if (!activity.isFinishing()) {
                // The action is built from this AdCallback, so it can reach the public activity
                // field.
                InterstitialAdManager.getInstance().showAd(AdConstants.appInterstitialSplashEnable,
                        AdConstants.priorityInterstitialSplash, activity, new SplashToMainAction(this));
            }
        }
    }
}
