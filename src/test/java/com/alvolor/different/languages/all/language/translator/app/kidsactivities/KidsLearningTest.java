/*
 * Robolectric tests for the kids screens. A click on the alphabets tile starts AlphabetsActivity
 * on page 1, and its Apple page speaks the word through MediaPlayer as many times as the "Speak"
 * preference says. The months list speaks January, or shows a dialog once the "Alphabets"
 * preference is 2. The auto-slide switch moves the pager, and its timer thread ends with the
 * screen. Each spoken word comes from a translate_tts URL whose media info is registered on
 * ShadowMediaPlayer before the click. The player is made off the main thread, so played() polls
 * for it and then runs the main looper.
 */
package com.alvolor.different.languages.all.language.translator.app.kidsactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.billing.PrefsManager;

import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.TestDevice;
import com.alvolor.different.languages.all.language.translator.app.activities.KidsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Set;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class KidsLearningTest {

    /**
     * String.format fills in the word and then the language code, so "Apple" and "en" give
     * ...q=Apple&tl=en...; the same string must be registered with addMediaInfo so that the shadow
     * player can prepare it.
     */
    private static final String SPEECH_URL = "https://translate.google.com/translate_tts?ie=UTF-8&q=%s&tl=%s&client=tw-ob";

    @Before
    public void freshPreferences() {
        // The static instance would otherwise carry over from an earlier test, because static
        // fields outlive Robolectric's per-test application.
        PrefsManager.instance = null;
    }

    /** Waits for the speech thread to hand a player to the main looper, then plays it through. */
    private static MediaPlayer played(Supplier<MediaPlayer> player) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds, until the supplier gives a
        // player in PREPARING state; if none is ready by then, the loop just ends and the current
        // value is returned.
        for (int i = 0; i < 100 && (player.get() == null
                || shadowOf(player.get()).getState() != ShadowMediaPlayer.State.PREPARING); i++) {
            Thread.sleep(50);
        }
        MediaPlayer speaking = player.get();
        // Two seconds of main-looper time are enough for the 1000 ms clip each test registers to
        // prepare and play through, so whatever follows its completion has run before the caller
        // looks for the next player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return speaking;
    }

    @Test
    public void alphabetsOpenOnAppleAndSpeakItAsOftenAsTheRepeatCountSays() throws InterruptedException {
        String url = String.format(SPEECH_URL, "Apple", "en");
        // MediaInfo(1000, 0) is a 1000 ms clip that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestDevice.online();
        // The repeat count is stored as the string "2", and the Apple page must show that same
        // text in text_times_id.
        PrefsManager.getInstance().getEditor().putString("Speak", "2").commit();
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class).setup().get();
        kids.findViewById(R.id.alphabets_id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(kids).getNextStartedActivity();
        assertNotNull(next);
        // The tile must put 1 under "pos1"; the default of 0 would mean the extra is missing.
        assertEquals(1, next.getIntExtra("pos1", 0));
        AlphabetsActivity alphabets = Robolectric.buildActivity(AlphabetsActivity.class, next).setup().get();
        ViewPager pager = alphabets.findViewById(R.id.rvItems);
        assertEquals(1, pager.getCurrentItem());
        // ViewPager keeps neighbouring pages as children in no fixed order, so the Apple page is
        // found by its text and not by its index.
        View applePage = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ("Apple".contentEquals(((TextView) page.findViewById(R.id.textview_name_id)).getText())) {
                applePage = page;
            }
        }
        assertNotNull(applePage);
        assertEquals("2", ((TextView) applePage.findViewById(R.id.text_times_id)).getText().toString());

        applePage.findViewById(R.id.speak_name_id).performClick();
        MediaPlayer first = played(() -> alphabets.mediaPlayer);
        assertEquals(DataSource.toDataSource(url), shadowOf(first).getDataSource());
        // With a repeat count of 2, the second play must use a new MediaPlayer for the same URL
        // rather than reuse the first one.
        MediaPlayer second = played(() -> alphabets.mediaPlayer);
        assertNotSame(first, second);
        assertEquals(DataSource.toDataSource(url), shadowOf(second).getDataSource());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds pass with no third player, so two plays was the full count.
        assertSame(second, alphabets.mediaPlayer);
    }

    @Test
    public void monthsSpeakJanuaryAndUnsupportedLanguagesShowTheirDialog() throws InterruptedException {
        String url = String.format(SPEECH_URL, "January", "en");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestDevice.online();
        // With "pos4" set to 4, the activity shows months in rv_month_days_id.
        AlphabetsActivity months = Robolectric.buildActivity(AlphabetsActivity.class,
                new Intent().putExtra("pos4", 4)).setup().get();
        RecyclerView list = months.findViewById(R.id.rv_month_days_id);
        // Measuring the list and laying it out at 1000 by 2000 pixels makes it bind its first
        // rows, so child 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View january = list.getChildAt(0);
        assertEquals("January", ((TextView) january.findViewById(R.id.textview_name_id)).getText().toString());
        january.findViewById(R.id.speak_name_id).performClick();
        assertEquals(DataSource.toDataSource(url), shadowOf(played(() -> months.monthAdapter.mediaPlayer)).getDataSource());
        // No dialog appears while the "Alphabets" preference is unset.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Once "Alphabets" is 2, the same row's speak button must open a dialog instead of
        // speaking.
        PrefsManager.getInstance().getEditor().putInt("Alphabets", 2).commit();
        january.findViewById(R.id.speak_name_id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void autoSlideMovesOnePageASecondWhateverTheTogglesAndStopsWithTheScreen() throws InterruptedException {
        PrefsManager.getInstance().getEditor().putInt("lang", 1).commit();
        // Threads that were alive before the screen exists, so any timer threads the screen starts
        // can be told apart from them.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        ActivityController<AlphabetsActivity> screen = Robolectric.buildActivity(AlphabetsActivity.class,
                new Intent().putExtra("pos1", 1)).setup();
        ViewPager pager = screen.get().findViewById(R.id.rvItems);
        // Switching on, off and on again must still leave one running timer; two timers would move
        // the pager two pages per tick.
        screen.get().autoSwitch.setChecked(true);
        screen.get().autoSwitch.setChecked(false);
        screen.get().autoSwitch.setChecked(true);
        // Once the pager is past page 1, a further 300 ms must bring no second move, so the pager
        // lands exactly on page 2.
        TestDevice.waitFor(() -> pager.getCurrentItem() > 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        // Destroying the screen must cancel its timer; the 200 ms sleep gives the cancelled timer
        // thread time to end.
        screen.pause().stop().destroy();
        Thread.sleep(200);
        // A scheduled timer's thread waits for its next tick; a cancelled one has ended.
        assertEquals(0, Thread.getAllStackTraces().keySet().stream().filter(thread -> !earlier.contains(thread)
                && thread.getName().startsWith("Timer-") && thread.getState() == Thread.State.TIMED_WAITING).count());
    }
}
