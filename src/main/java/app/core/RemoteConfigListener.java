/*
 * Copies remote configuration flags into static fields of AdConstants once the fetch task
 * completes. onComplete reads each named boolean from the splash activity's remoteConfig and
 * writes it to the matching static field. The fields cover banner, interstitial and native ad
 * slots, each with an enable flag and a priority flag. Code that reads AdConstants before this
 * callback runs sees whatever values those fields held before.
 */
package app.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;

import com.alvolor.different.languages.all.language.translator.app.SplashActivity_Hub;

public class RemoteConfigListener implements OnCompleteListener<Boolean> {
    public final SplashActivity_Hub splashActivity;

    public RemoteConfigListener(SplashActivity_Hub splashActivity) {
        this.splashActivity = splashActivity;
    }

    /**
     * The task result is never checked, so every field is assigned even when the task failed, from
     * whatever remoteConfig holds at that moment.
     */
    @Override
    public void onComplete(Task<Boolean> task) {
        // Banner enable flags for five screens. Each key string must match the remote key exactly,
        // because a mistyped key is not detected here.
        AdConstants.mainBannerEnable = this.splashActivity.remoteConfig.getBoolean("main_banner_enable");
        AdConstants.fileTranslateBannerEnable = this.splashActivity.remoteConfig.getBoolean("file_translate_banner_enable");
        AdConstants.kidsActivityBannerEnable = this.splashActivity.remoteConfig.getBoolean("kidsactivity_banner_enable");
        AdConstants.alphabetsActivityBannerEnable = this.splashActivity.remoteConfig.getBoolean("alphabets_activity_banner_enable");
        AdConstants.favouritesActivityBannerEnable = this.splashActivity.remoteConfig.getBoolean("favourites_activity_banner_enable");
        // Priority flags for the same five banners, in the same order as the enable flags above.
        AdConstants.priorityMainBanner = this.splashActivity.remoteConfig.getBoolean("priority_main_banner");
        AdConstants.priorityFileTranslateBanner = this.splashActivity.remoteConfig.getBoolean("priority_file_translate_banner");
        AdConstants.priorityKidsActivityBanner = this.splashActivity.remoteConfig.getBoolean("priority_kidsactivity_banner");
        AdConstants.priorityAlphabetsActivityBanner = this.splashActivity.remoteConfig.getBoolean("priority_alphabetsactivity_banner");
        AdConstants.priorityFavouritesActivityBanner = this.splashActivity.remoteConfig.getBoolean("priority_favouritesactivity_banner");
        // Interstitial enable flags for the splash screen and for the history, file translation,
        // settings, kids and translator back transitions.
        AdConstants.appInterstitialSplashEnable = this.splashActivity.remoteConfig.getBoolean("app_interstitial_splash_enable");
        AdConstants.appInterstitialAdsHistoryBackEnable = this.splashActivity.remoteConfig.getBoolean("app_interstitial_ads_history_back_enable");
        AdConstants.appInterstitialFileTranslationEnable = this.splashActivity.remoteConfig.getBoolean("app_interstitial_file_translation_enable");
        AdConstants.appInterstitialAdsSettingBackEnable = this.splashActivity.remoteConfig.getBoolean("app_interstitial_ads_setting_back_enable");
        AdConstants.appInterstitialAdsKidsBackEnable = this.splashActivity.remoteConfig.getBoolean("app_interstitial_ads_kids_back_enable");
        AdConstants.appInterstitialAdsTranslatorBackEnable = this.splashActivity.remoteConfig.getBoolean("app_interstitial_ads_translator_back_enable");
        // Interstitial priority flags, one for each of the six enable flags above and in the same
        // order.
        AdConstants.priorityInterstitialSplash = this.splashActivity.remoteConfig.getBoolean("priority_interstitial_splash");
        AdConstants.priorityInterstitialAdsHistoryBack = this.splashActivity.remoteConfig.getBoolean("priority_interstitial_ads_history_back");
        AdConstants.priorityInterstitialFileTranslation = this.splashActivity.remoteConfig.getBoolean("priority_interstitial_file_translation");
        AdConstants.priorityInterstitialSettingsBack = this.splashActivity.remoteConfig.getBoolean("priority_interstitial_settings_back");
        AdConstants.priorityInterstitialAdsKidsBack = this.splashActivity.remoteConfig.getBoolean("priority_interstitial_ads_kids_back");
        AdConstants.priorityInterstitialAdsTranslatorBack = this.splashActivity.remoteConfig.getBoolean("priority_interstitial_ads_translator_back");
        // Native ad enable flags for history, exit and main translate, followed by their three
        // matching priority flags.
        AdConstants.appNativeHistoryEnable = this.splashActivity.remoteConfig.getBoolean("app_native_history_enable");
        AdConstants.appNativeExitEnable = this.splashActivity.remoteConfig.getBoolean("app_native_exit_enable");
        AdConstants.appNativeMainTranslateEnable = this.splashActivity.remoteConfig.getBoolean("app_native_main_translate_enable");
        AdConstants.priorityAppNativeHistory = this.splashActivity.remoteConfig.getBoolean("priority_app_native_history");
        AdConstants.priorityAppNativeExit = this.splashActivity.remoteConfig.getBoolean("priority_app_native_exit");
        AdConstants.priorityAppNativeMainTranslate = this.splashActivity.remoteConfig.getBoolean("priority_app_native_main_translate");
    }
}
