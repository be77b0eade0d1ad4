/*
 * Runs after an interstitial ad finishes and returns the main activity to its home layout.
 * onAdFinished always sets the activity's mode to 5. Only when the translator or fragment-load
 * layout is showing does it start a slide transition on the root view and swap visibilities. The
 * main layout, tool area, toggle button and spinner container become visible, while the number
 * labels, translator, fragment, menu, history, photo, camera and spinner views are hidden. The
 * toolbar and half-colour background colours are also reset.
 */
package app.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import app.ads.interstitial.InterstitialAdManager;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;
import com.alvolor.different.languages.all.language.translator.app.R;

public final class MainLayoutSwitcher implements InterstitialAdManager.Callback {
    public final MainActivity activity;
    public MainLayoutSwitcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdFinished() {
        MainActivity mainActivity = activity;

        // The mode is assigned before the visibility check, so it changes even when no view is
        // switched.
        mainActivity.mode = 5;
        // Only these two screens trigger the switch; from any other screen the views are left
        // exactly as they are.
        if (mainActivity.translatorLayout.getVisibility() == View.VISIBLE || mainActivity.fragmentLoadLayout.getVisibility() == View.VISIBLE) {
            ViewGroup root = mainActivity.findViewById(R.id.parent);
            Slide slide = new Slide(Gravity.START);
            slide.setDuration(600L);
            slide.addTarget(R.id.layput_main_id);
            // beginDelayedTransition must run before the visibility changes below so that they are
            // animated; only the layput_main_id target slides, over 600 ms, from the start edge.
            TransitionManager.beginDelayedTransition(root, slide);
            mainActivity.numberOneText.setVisibility(View.GONE);
            mainActivity.numberTwoText.setVisibility(View.GONE);
            mainActivity.numberThreeText.setVisibility(View.GONE);
            mainActivity.numberFourText.setVisibility(View.GONE);
            mainActivity.mainLayout.setVisibility(View.VISIBLE);
            mainActivity.translatorLayout.setVisibility(View.GONE);
            mainActivity.fragmentLoadLayout.setVisibility(View.GONE);
            mainActivity.menuLayout.setVisibility(View.GONE);
            mainActivity.toolLayout.setVisibility(View.VISIBLE);
            mainActivity.toolbar.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.upr_layer));
            mainActivity.historyLayout.setVisibility(View.GONE);
            mainActivity.historyImage.setVisibility(View.GONE);
            mainActivity.photoButton.setVisibility(View.GONE);
            mainActivity.cameraTransButton.setVisibility(View.GONE);
            mainActivity.spinnerLayout.setVisibility(View.GONE);
            mainActivity.toggleMainButton.setVisibility(View.VISIBLE);
            mainActivity.cameraImage.setImageResource(R.drawable.ic_add);
            mainActivity.spinnerContainer.setVisibility(View.VISIBLE);
            mainActivity.mainHalfColorLayout.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.colorPrimary));
        }
    }
}
