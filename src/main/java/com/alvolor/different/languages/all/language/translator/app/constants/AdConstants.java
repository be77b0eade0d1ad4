package com.alvolor.different.languages.all.language.translator.app.constants;

/**
 * The ad flags the remote config sets at start; until then they hold the in-app defaults. An
 * enable flag turns a placement on, its priority flag puts AdMob before Audience Network.
 */
public class AdConstants {
    /**
     * These names follow the keys in SplashActivity_Hub.AD_FLAGS. Each starts true, matching the
     * defaults set there, so a failed fetch behaves like the in-app state.
     */
    public static boolean mainBannerEnable = true;
    public static boolean fileTranslateBannerEnable = true;
    public static boolean kidsActivityBannerEnable = true;
    public static boolean alphabetsActivityBannerEnable = true;
    public static boolean favouritesActivityBannerEnable = true;
    public static boolean priorityMainBanner = true;
    public static boolean priorityFileTranslateBanner = true;
    public static boolean priorityKidsActivityBanner = true;
    public static boolean priorityAlphabetsActivityBanner = true;
    public static boolean priorityFavouritesActivityBanner = true;
    /**
     * The splash's AdCallback reads this flag together with priorityInterstitialSplash.
     */
    public static boolean appInterstitialSplashEnable = true;
    public static boolean appInterstitialAdsHistoryBackEnable = true;
    public static boolean appInterstitialFileTranslationEnable = true;
    public static boolean appInterstitialAdsSettingBackEnable = true;
    public static boolean appInterstitialAdsKidsBackEnable = true;
    public static boolean appInterstitialAdsTranslatorBackEnable = true;
    public static boolean priorityInterstitialSplash = true;
    public static boolean priorityInterstitialAdsHistoryBack = true;
    public static boolean priorityInterstitialFileTranslation = true;
    public static boolean priorityInterstitialSettingsBack = true;
    public static boolean priorityInterstitialAdsKidsBack = true;
    public static boolean priorityInterstitialAdsTranslatorBack = true;
    public static boolean appNativeHistoryEnable = true;
    public static boolean appNativeExitEnable = true;
    public static boolean appNativeMainTranslateEnable = true;
    public static boolean priorityAppNativeHistory = true;
    public static boolean priorityAppNativeExit = true;
    public static boolean priorityAppNativeMainTranslate = true;

    /** Set once the "remove ads" purchase is recorded: no ads at all. */
    public static boolean isPaid = false;
}
