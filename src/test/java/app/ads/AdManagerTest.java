/*
 * Robolectric tests for banner and interstitial ads, run inside a PrivacyPolicyActivity. The tests
 * expect every ad load to fail here, and check what follows once both networks have failed: the
 * banner container is hidden and empty. They also check that an interstitial's completion callback
 * runs once per showAd call, whatever the enable, priority or paid flags are.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.interstitial.InterstitialAdManager;

import com.alvolor.different.languages.all.language.translator.app.activities.PrivacyPolicyActivity;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * AdConstants is static state shared by every test in the process, and
     * interstitialCallbackRunsExactlyOnce sets isPaid, so it is reset after each test.
     */
    @After
    public void unpaid() {
        AdConstants.isPaid = false;
    }

    @Test
    public void bannerContainerHidesOnceBothNetworksFail() {
        Activity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // Runs once with AdMob first and once with Audience Network first, so both fallback orders
        // must end hidden.
        for (boolean adMobFirst : new boolean[]{true, false}) {
            RelativeLayout container = new RelativeLayout(activity);
            new AdManager(activity).showBanner(true, adMobFirst, container, "admob-unit", "fb-unit");
            // Before the main looper runs, the container is still visible; it is hidden only after
            // the queued failure callbacks have run.
            assertEquals(View.VISIBLE, container.getVisibility());
            // Draining the main looper delivers both networks' load failures.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, container.getVisibility());
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void interstitialCallbackRunsExactlyOnce() {
        Activity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        int[] calls = new int[1];
        InterstitialAdManager ads = InterstitialAdManager.getInstance();

        // A disabled placement still runs its callback once the looper drains, so the count is 1.
        ads.showAd(false, true, activity, () -> calls[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);

        // Two enabled calls, one for each network order, both fail to load, and each callback runs
        // once, which brings the count to 3.
        ads.showAd(true, true, activity, () -> calls[0]++);
        ads.showAd(true, false, activity, () -> calls[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, calls[0]);

        // With isPaid set, the call still completes its callback, for 4 calls in total.
        AdConstants.isPaid = true;
        ads.showAd(true, true, activity, () -> calls[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, calls[0]);
    }
}
