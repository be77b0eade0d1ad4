/*
 * Plays one spoken rendering of a text fetched over the network and chains further repeats. run
 * first stops and releases any player kept in the activity's shared mediaPlayer field, builds the
 * request URL from the text and language code, stores a new MediaPlayer in that field and prepares
 * it asynchronously. Playback begins in onPrepared, and when it finishes onCompletion calls
 * speakItem again with index + 1 for as long as that stays below total.
 */
package app.alphabets.ui;

import android.media.MediaPlayer;
import android.net.Uri;

import com.alvolor.different.languages.all.language.translator.app.kidsactivities.AlphabetsActivity;

/**
 * Streams the speech for a text (at most its first 100 characters) from
 * Google Translate's text-to-speech endpoint. When playback completes, the
 * text is spoken again until `total` repeats are reached.
 */
public class SpeakPlayerTask implements Runnable {
    /**
     * Adapter whose activity holds the shared player and the preferences.
     */
    public final AlphabetsActivity.SlidePagerAdapter owner;
    public final String text;
    public final String languageCode;
    /**
     * Zero-based position of this play within the repeat run, compared against total when playback
     * ends.
     */
    public final int index;
    public final int total;

    public SpeakPlayerTask(AlphabetsActivity.SlidePagerAdapter slidePagerAdapter, String text, String languageCode, int index, int total) {
        this.owner = slidePagerAdapter;
        this.text = text;
        this.languageCode = languageCode;
        this.index = index;
        this.total = total;
    }

    @Override
    public void run() {
        try {
            // The activity keeps at most one player; the old one is stopped and released before
            // being replaced, and errors here are ignored so they cannot block the new request.
            MediaPlayer player = this.owner.context.mediaPlayer;
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                this.owner.context.mediaPlayer = null;
            }
        } catch (Exception ignored) {
        }
        String query;
        // Text longer than 100 characters is cut to its first 100; only spaces are escaped, as
        // %20, and every other character goes into the URL as it is.
        if (this.text.length() > 100) {
            query = "&q=" + this.text.substring(0, 100).replaceAll(" ", "%20");
        } else {
            query = "&q=" + this.text.replaceAll(" ", "%20");
        }
        // The new player is stored before its data source is set, so it stays in the shared field
        // even if the setup below fails.
        this.owner.context.mediaPlayer = new MediaPlayer();
        try {
            this.owner.context.mediaPlayer.setDataSource(this.owner.context, Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8" + query + "&tl=" + this.languageCode + "&client=tw-ob"));
            this.owner.context.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starting only after asynchronous preparation keeps the network fetch from
                    // holding up the calling thread.
                    mediaPlayer.start();
                }
            });
            this.owner.context.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // With total 3, plays at index 0 and 1 each trigger the next one, and the play
                    // at index 2 ends the run.
                    if (SpeakPlayerTask.this.index + 1 < SpeakPlayerTask.this.total) {
                        try {
                            AlphabetsActivity.SlidePagerAdapter slidePagerAdapter = SpeakPlayerTask.this.owner;
                            // The repeat count passed on is read again from the Speak preference
                            // rather than taken from total.
                            AlphabetsActivity.SlidePagerAdapter.speakItem(slidePagerAdapter, Integer.parseInt(slidePagerAdapter.context.prefsManager.getSpeak()), SpeakPlayerTask.this.index + 1, SpeakPlayerTask.this.text, SpeakPlayerTask.this.languageCode);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            this.owner.context.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error too, so an error also moves the run to its next repeat.
                    return false;
                }
            });
            // prepareAsync returns at once; a failure of setDataSource or of the preparation call
            // is only printed.
            this.owner.context.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
