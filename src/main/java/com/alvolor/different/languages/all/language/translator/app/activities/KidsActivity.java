/*
 * Presents the kids menu of five categories, each of which opens AlphabetsActivity after a short
 * button animation. onCreate shows a banner through AdManager in the layout_remove_id container
 * only when PrefsManager holds neither transaction details nor a product id, and hides that
 * container otherwise. Every category tap logs an analytics event and plays slide_btn on the
 * tapped view. The animation's end callback then starts AlphabetsActivity with that category's own
 * extra key and value. Back navigation finishes the activity through the interstitial ad manager.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import com.alvolor.different.languages.all.language.translator.app.analytics.EventLogger;
import app.billing.PrefsManager;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;
import app.ads.interstitial.InterstitialAdManager;

import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.kidsactivities.AlphabetsActivity;
import app.locale.LocaleManager;

public class KidsActivity extends AppCompatActivity {

    public AdManager adLoader;
    public PrefsManager prefs;

    public static int offsetX;
    public static int offsetY;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleManager.Helper.onAttach before the activity
        // attaches it.
        super.attachBaseContext(LocaleManager.Helper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        // finish() runs only from the callback handed to the ad manager, with the kids-back enable
        // flag and priority.
        InterstitialAdManager.getInstance().showAd(AdConstants.appInterstitialAdsKidsBackEnable, AdConstants.priorityInterstitialAdsKidsBack,this, ()->{
            finish();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kids);

        prefs = PrefsManager.getInstance();
        // Created once per activity and kept in adLoader; in this class only the banner call below
        // uses it.
        adLoader = new AdManager(KidsActivity.this);

        // Banner is shown only when nothing has been purchased
        if (prefs.getTransactionDetails().equals("") ) {
            if (prefs.getProductId().equals("")) {
                // Passes the banner enable flag, priority, container and both ad unit string
                // resources together; the container is the same view hidden in the other branches.
                adLoader.showBanner(AdConstants.kidsActivityBannerEnable, AdConstants.priorityKidsActivityBanner, findViewById(R.id.layout_remove_id),getString(R.string.main_banner),getString(R.string.main_banner_fb));
            } else {
                // Both purchase branches collapse the container with GONE, so no empty banner
                // space remains when a transaction or product id is stored.
                findViewById(R.id.layout_remove_id).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.layout_remove_id).setVisibility(View.GONE);
        }

        findViewById(R.id.alphabets_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(KidsActivity.this, "AlphabetsActivity");
                // The animation is loaded fresh on each tap, and navigation waits for
                // onAnimationEnd so the slide plays fully first.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_btn);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        try {
                            // Each category sends a distinct key and value: alphabets pos1/1,
                            // numbers pos2/2, animals pos3/3, month and days pos4/4, miscellaneous
                            // pos5/5. Any exception from starting the activity is ignored here.
                            startActivity(new Intent(KidsActivity.this, AlphabetsActivity.class).putExtra("pos1",1));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Starting the animation on v, the tapped view, is what later triggers
                // onAnimationEnd and the navigation.
                v.startAnimation(animation);

            }
        });

        findViewById(R.id.month_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(KidsActivity.this, "Month and Days");
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_btn);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        try {
                            // Failures are swallowed as in the alphabets handler, so a tap that
                            // cannot start the activity does nothing visible.
                            startActivity(new Intent(KidsActivity.this, AlphabetsActivity.class).putExtra("pos4",4));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                v.startAnimation(animation);
            }
        });

        findViewById(R.id.numbers_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(KidsActivity.this, "Numbers");
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_btn);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Unlike the alphabets and month handlers, this start is not wrapped in
                        // try/catch, so an exception here propagates.
                        startActivity(new Intent(KidsActivity.this, AlphabetsActivity.class).putExtra("pos2",2));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                v.startAnimation(animation);
            }
        });

        findViewById(R.id.animals_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(KidsActivity.this, "Animals");
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_btn);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Sends pos3 with value 3; this call is also outside any try/catch.
                        startActivity(new Intent(KidsActivity.this, AlphabetsActivity.class).putExtra("pos3",3));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                v.startAnimation(animation);
            }
        });

        findViewById(R.id.miscellaneous_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(KidsActivity.this, "Miscellaneous");
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_btn);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Sends pos5 with value 5, the last of the five category keys.
                        startActivity(new Intent(KidsActivity.this, AlphabetsActivity.class).putExtra("pos5",5));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                v.startAnimation(animation);
            }
        });
    }
}
