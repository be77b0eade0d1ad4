/*
 * Loads banner and native ads from AdMob or Facebook Audience Network into containers the caller
 * supplies, and hides those containers when ads are disabled, the user has paid, or loading fails.
 * The two public entry points choose a first network and pass allowFallback as true. Each
 * network's failure callback then tries the other network once with allowFallback false, so a
 * request makes at most two loads and never loops between them. The latest ad objects are kept in
 * the public fields, and each new load overwrites the previous one. The activity is held weakly,
 * and showAdMobNative checks that it is still alive before loading.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import com.alvolor.different.languages.all.language.translator.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdManager {
    
    /**
     * Held weakly so this manager does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Created once from the activity at construction and used to inflate the Facebook native ad
     * layouts.
     */
    public final LayoutInflater inflater;

    /**
     * Most recent Facebook native ad; its loaded callback compares the ad it receives with this
     * field and drops results from loads that were replaced.
     */
    public com.facebook.ads.NativeAd nativeAd;
    /**
     * Most recent Facebook banner view, replaced on each showFacebookBanner call; the loaded
     * callback adds whatever this field holds when it runs.
     */
    public com.facebook.ads.AdView adView;
    /**
     * Most recent AdMob banner view, replaced on each showAdMobBanner call.
     */
    public AdView adMobView;
    public NativeAd adMobNativeAd;

    // ==================== 构造 ====================

    public AdManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
        inflater = LayoutInflater.from(activity);
    }
    
    // ==================== 统一入口 ====================

    public void showBanner(boolean enabled, boolean preferAdMob, RelativeLayout container, String adMobId, String fbId) {
        // A paid user or a disabled banner gets an emptied, hidden container and no load; hideView
        // ignores a null container.
        if (AdConstants.isPaid || !enabled) {
            hideView(container);
            return;
        }

        // The preferred network goes first with fallback allowed, so a failure there hands over to
        // the other network exactly once.
        if (preferAdMob) {
            showAdMobBanner(container, true, adMobId, fbId);
        } else {
            showFacebookBanner(true, container, adMobId, fbId);
        }
    }

    public void loadNativeAd(boolean enabled, boolean preferAdMob, FrameLayout container, String adMobId, String fbId, int layoutType) {
        // Only the enabled flag is checked here; the paid check is inside showAdMobNative.
        if (!enabled) {
            hideView(container);
            return;
        }

        // Without Wi-Fi or cellular the container is set GONE, but the load below still starts.
        // isNetworkAvailable runs before the container null check.
        if (!isNetworkAvailable() && container != null) {
            container.setVisibility(View.GONE);
        }

        // Same first-choice-then-fallback order as showBanner.
        if (preferAdMob) {
            showAdMobNative(true, container, adMobId, fbId, layoutType);
        } else {
            showFacebookNative(true, container, adMobId, fbId, layoutType);
        }
    }
    
    // ==================== AdMob ====================

    public final void showAdMobBanner(RelativeLayout container, boolean allowFallback, String adMobId, String fbId) {
        // Checked again here because the Facebook banner fallback reaches this method without
        // going through showBanner.
        if (AdConstants.isPaid) {
            hideView(container);
            return;
        }

        // Each call builds a new AdView and replaces the earlier one in adMobView.
        adMobView = new AdView(activityRef.get());
        adMobView.setAdUnitId(adMobId);
        
        Activity activity = activityRef.get();
        // Window width in pixels is turned into dp by dividing by density. For example, 1080 px at
        // density 2.625 gives 411 dp, and the int cast truncates.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float scale = outMetrics.density;
        int widthPixels = outMetrics.widthPixels;
        int widthDp = (int) (widthPixels / scale);
        adMobView.setAdSize(getAdaptiveBannerSize(activity, widthDp));
        adMobView.loadAd(new AdRequest.Builder().build());

        adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing first keeps only one ad in the container when a new load replaces an
                // earlier one.
                container.removeAllViews();
                container.addView(adMobView);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // With fallback allowed, the Facebook banner is tried once with fallback off;
                // otherwise the container is emptied and hidden.
                if (allowFallback) {
                    showFacebookBanner(false, container, adMobId, fbId);
                } else {
                    hideView(container);
                }
            }
        });

    }

    // Anchored adaptive banner size for the given width in dp
    private AdSize getAdaptiveBannerSize(Context context, int widthDp) {
        // Resources come from the application context when there is one, else from the given
        // context.
        Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                .getResources();
        DisplayMetrics displayMetrics;
        Configuration configuration;
        int screenHeightDp;
        // configuration is read only to require that it is non-null. Screen height in dp comes
        // from the display metrics: for example, 2160 px at density 2.625 rounds to 823 dp.
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && (configuration = resources.getConfiguration()) != null) {
            screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeightDp = -1;
        }
        AdSize adSize;
        if (screenHeightDp == -1) {
            // Without metrics the size is AdSize.INVALID, which is still flagged adaptive below.
            adSize = AdSize.INVALID;
        } else {
            // Height is capped at 15% of screen height and never more than 90 dp; for 823 dp that
            // is min(90, 123) = 90.
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            int height;
            // Width bands pick the height. Above 655 dp it scales the 728x90 shape, 633 to 655
            // uses 81, 527 to 632 scales 468x60, 433 to 526 uses 68, and up to 432 scales 320x50.
            // For 411 dp, 411/320*50 = 64.2, which rounds to 64.
            if (widthDp > 655) {
                height = Math.round(widthDp / 728.0F * 90.0F);
            } else if (widthDp > 632) {
                height = 81;
            } else if (widthDp > 526) {
                height = Math.round(widthDp / 468.0F * 60.0F);
            } else if (widthDp > 432) {
                height = 68;
            } else {
                height = Math.round(widthDp / 320.0F * 50.0F);
            }
            // Height is clamped to the cap and then raised to at least 50, so 50 wins even when
            // the cap is lower: a 300 dp screen gives a cap of 45 and a height of 50. A width of
            // 411 gives AdSize(411, 64).
            adSize = new AdSize(widthDp, Math.max(Math.min(height, maxHeight), 50));
        }
        adSize.adaptive = true;
        return adSize;
    }

    public final void showAdMobNative(boolean allowFallback, FrameLayout container, String adMobId, String fbId, int layoutType) {
        // Paid users get an emptied, hidden container.
        if (AdConstants.isPaid) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            return;
        }

        // Loading is skipped when the activity has been collected or is finishing, and the
        // container is left as it is.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        
        // Any exception while building or starting the load is swallowed, so no ad shows and the
        // container stays unchanged.
        try{

            Context context = activityRef.get();

            NativeAd.OnNativeAdLoadedListener nativeAdListener = new NativeAd.OnNativeAdLoadedListener() {};
            // Native ad options with videos starting muted
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // An AdMob native failure falls back to Facebook native once; without fallback
                    // the container is cleared and hidden.
                    if (allowFallback) {
                        showFacebookNative(false, container, adMobId, fbId, layoutType);
                    } else {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    }
                }
            };
            // The loader combines the native listener, the muted video options and the failure
            // listener before the request is sent.
            AdLoader adLoader = new AdLoader.Builder(context, adMobId).forNativeAd(nativeAdListener)
                    .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
                    .withAdListener(adListener).build();

            // Ad request with a registered test device
            // Only devices whose id is in this list receive test ads; other devices get normal
            // ads.
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());

        }catch (Exception ignored){}

    }

    // ==================== FaceBook ====================

    public final void showFacebookBanner(boolean allowFallback, RelativeLayout container, String adMobId, String fbId) {

        // A fixed 50 dp Facebook banner replaces any earlier view in adView. Paid status is
        // checked before this by showBanner, and by showAdMobBanner before its fallback.
        adView = new com.facebook.ads.AdView(activityRef.get(), fbId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                // On error with fallback allowed, AdMob is tried once with fallback off; otherwise
                // the container is cleared and hidden.
                if (allowFallback) {
                    showAdMobBanner(container, false, adMobId, fbId);
                } else {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // The listener reads the adView field when it runs, so it adds the most recently
                // created banner.
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {}

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {}
        };

        // The listener is attached through the load config, so it applies only to this load.
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(listener).build();
        adView.loadAd(loadAdConfig);
    }

    public final void showFacebookNative(boolean allowFallback, FrameLayout container, String adMobId, String fbId, int layoutType) {
        // Each call creates a new ad and overwrites nativeAd, which the load callback uses to
        // ignore stale results.
        nativeAd = new com.facebook.ads.NativeAd(activityRef.get(), fbId);

        com.facebook.ads.NativeAdListener listener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                // Without fallback the container is hidden, but its existing children stay in
                // place.
                if (allowFallback) {
                    showAdMobNative(false, container, adMobId, fbId, layoutType);
                } else {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Only the ad currently held in nativeAd is rendered. A callback from an earlier,
                // replaced load, or one that arrives after the field is null, returns early.
                if (nativeAd == null || nativeAd != ad) return;
                // This local adView shadows the adView banner field.
                View adView;

                // layoutType 1 selects the medium layout and every other value selects the white
                // layout. Both layouts must contain every view id looked up below.
                if (layoutType == 1) {
                    adView = inflater.inflate(R.layout.fb_native_ad_medium_layout, null);
                } else {
                    adView = inflater.inflate(R.layout.fb_white_ad, null);
                }


                Activity activity = activityRef.get();


                com.facebook.ads.NativeAdLayout nativeAdLayout = adView.findViewById(R.id.ad_view_unified);

                // Add the AdOptionsView
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // Earlier view registrations are dropped before this ad is attached to the newly
                // inflated layout.
                nativeAd.unregisterView();
                // The AdOptionsView ties this ad to the NativeAdLayout found in the inflated view
                // and is placed first in the choices container.
                com.facebook.ads.AdOptionsView adOptionsView = new com.facebook.ads.AdOptionsView(activity, nativeAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // When there is no call to action, the button is set INVISIBLE, which keeps its
                // space in the layout.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);

                // The inflated ad replaces whatever the container held.
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {}

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }
        };

        // load the native ad.
        com.facebook.ads.NativeAd.NativeAdLoadConfigBuilder loadAdConfig = nativeAd.buildLoadAdConfig()
                .withAdListener(listener);
        nativeAd.loadAd(loadAdConfig.build());
    }

    // ==================== 工具函数 ====================

    private void hideView(ViewGroup view) {
        // A null group is ignored; otherwise its children are removed and it is set GONE, which
        // also frees its layout space.
        if (view != null) {
            view.removeAllViews();
            view.setVisibility(View.GONE);
        }
    }

    private boolean isNetworkAvailable() {
        // Reads the connectivity service from the held activity.
        ConnectivityManager connectivityManager = (ConnectivityManager) activityRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // API 23 and later check the active network's capabilities. Only Wi-Fi or cellular
            // transports count, so an Ethernet-only connection reports no network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities actNw = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                return actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            } else {
                // Older versions use the NetworkInfo connected flag.
                NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
                return nwInfo != null && nwInfo.isConnected();
            }
        }
        // No connectivity service means no network.
        return false;
    }
}
