/*
 * Rotates through two interstitial ad units on each of two networks, AdMob and Facebook, and keeps
 * at most one current ad per network in a shared singleton. showAd decides whether to show
 * anything and starts loads for missing ads. It then shows the preferred network's ad or falls
 * back to the other, and calls the caller's Callback at once when neither is ready. Dismissal and
 * failure listeners clear the stored ad, resume the caller and load the next unit, so the ad
 * fields, indexes and callback are shared state changed from several callbacks.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.alvolor.different.languages.all.language.translator.app.App;
import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;

public class InterstitialAdManager {
    /**
     * Both arrays hold string resource ids of ad unit ids. The index fields pick the next one, so
     * successive loads alternate between units: 0, 1, then wrap to 0.
     */
    public int[] admobUnitIds = {R.string.splashIntersitial,R.string.mainIntersitital};
    public int[] facebookUnitIds = {R.string.splashIntersitial_fb,R.string.mainIntersitital_fb};
    public int admobIndex = 0;
    public int facebookIndex = 0;
    public static InterstitialAdManager instance;
    /**
     * Holds only the most recent showAd caller; a later call replaces an earlier caller's
     * callback.
     */
    public Callback callback;
    public com.google.android.gms.ads.interstitial.InterstitialAd admobAd;
    public InterstitialAd facebookAd;

    /**
     * Creates the singleton lazily without synchronization, so it relies on being called from one
     * thread, such as the main thread.
     */
    public static InterstitialAdManager getInstance(){
        if(instance == null){
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Wraps the index once it runs past the end, creates a Facebook ad for that unit, starts
     * loading it and advances the index. The field is assigned before loading finishes, so readers
     * must check isAdLoaded.
     */
    public final void loadFacebookAd(final Context context){
        if(facebookIndex >= facebookUnitIds.length){
            facebookIndex = 0;
        }
        facebookAd = new InterstitialAd(context, context.getString(facebookUnitIds[facebookIndex]));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load leaves no ad, so the next showAd sees null and requests a fresh
                // load.
                facebookAd = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Uses the application context for the replacement load because the showing
                // activity may already be closing.
                facebookAd = null;
                if(callback != null){
                    callback.onAdFinished();
                    loadFacebookAd(App.getInstance());
                }
            }
        };
        facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(listener).build());
        facebookIndex++;
    }

    /**
     * Shared by every loaded AdMob ad: both dismissal and a failure to show resume the caller and
     * preload the next unit.
     */
    public final FullScreenContentCallback adListener = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            admobAd = null;
            if(callback != null){
                callback.onAdFinished();
            }
            loadAdmobAd(App.getInstance());
        }

        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            admobAd = null;
            if(callback != null){
                callback.onAdFinished();
            }
            loadAdmobAd(App.getInstance());
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Clearing the field as soon as the ad is shown means it cannot be shown twice; the
            // dismissal handler then loads a new one.
            admobAd = null;
        }
    };

    /**
     * Unlike the Facebook path, admobAd is assigned only in onAdLoaded, so it stays null until an
     * ad is actually ready. Exceptions from the resource lookup or the SDK are caught and printed,
     * and the index is left unchanged.
     */
    public final void loadAdmobAd(final Context context){
        try{
            if(AdConstants.isPaid){
                return;
            }

            if(admobIndex == admobUnitIds.length){
                admobIndex = 0;
            }

            String adUnitId = context.getString(admobUnitIds[admobIndex]);
            AdRequest.Builder builder = new AdRequest.Builder();
            // Load an ad.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adUnitId, builder.build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    admobAd = null;
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedAd) {
                    admobAd = loadedAd;
                    admobAd.setFullScreenContentCallback(adListener);
                }
            });
            // Advances as soon as the request is sent, whether or not it later succeeds.
            admobIndex++;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Loads started here are asynchronous, so they mostly serve later calls; this call shows only
     * an ad that was already loaded.
     */
    public void showAd(boolean needAdmob, boolean admobFirst, Activity activity, Callback callback){
        if(AdConstants.isPaid){
            callback.onAdFinished();
            return;
        }

        if(!needAdmob){
            callback.onAdFinished();
            return;
        }

        this.callback = callback;

        if(facebookAd == null || !facebookAd.isAdLoaded() || facebookAd.isAdInvalidated()){
            loadFacebookAd(App.getInstance());
        }

        // Taken after a possible new load: a freshly created Facebook ad is not yet loaded and
        // fails the checks below.
        InterstitialAd facebookAdToShow = this.facebookAd;

        Context context = App.getInstance();
        if(this.admobAd == null){
            loadAdmobAd(context);
        }
        com.google.android.gms.ads.interstitial.InterstitialAd admobAdToShow = this.admobAd;

        // For example, with admobFirst true, no AdMob ad and a loaded, valid Facebook ad, the
        // Facebook ad is shown.
        if(admobFirst){
            if(admobAdToShow != null){
                admobAdToShow.show(activity);
            } else if(facebookAdToShow != null && facebookAdToShow.isAdLoaded() && !facebookAdToShow.isAdInvalidated()){
                facebookAdToShow.show();
            }else {
                //both ads are not ready
                callback.onAdFinished();
            }
        }else{
            if(facebookAdToShow != null && facebookAdToShow.isAdLoaded() && !facebookAdToShow.isAdInvalidated()){
                facebookAdToShow.show();
            } else if(admobAdToShow != null){
                admobAdToShow.show(activity);
            }
            else {
                //both ads are not ready
                callback.onAdFinished();
            }
        }
    }



    /**
     * Runs when the ad flow ends, either after a shown ad closes or at once when no ad is shown.
     */
    public interface Callback {
        void onAdFinished();
    }
}
