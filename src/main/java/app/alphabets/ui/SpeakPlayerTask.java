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
    public final AlphabetsActivity.SlidePagerAdapter owner;
    public final String text;
    public final String languageCode;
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
            MediaPlayer player = this.owner.activity.player;
            if (player != null) {
                if (player.isPlaying()) {
                    this.owner.activity.player.stop();
                }
                this.owner.activity.player.release();
                this.owner.activity.player = null;
            }
        } catch (Exception ignored) {
        }
        String query;
        if (this.text.length() > 100) {
            query = "&q=" + this.text.substring(0, 100).replaceAll(" ", "%20");
        } else {
            query = "&q=" + this.text.replaceAll(" ", "%20");
        }
        this.owner.activity.player = new MediaPlayer();
        try {
            this.owner.activity.player.setDataSource(this.owner.context, Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8" + query + "&tl=" + this.languageCode + "&client=tw-ob"));
            this.owner.activity.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            this.owner.activity.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (SpeakPlayerTask.this.index + 1 < SpeakPlayerTask.this.total) {
                        try {
                            AlphabetsActivity.SlidePagerAdapter slidePagerAdapter = SpeakPlayerTask.this.owner;
                            AlphabetsActivity.SlidePagerAdapter.translateAsync(slidePagerAdapter, Integer.parseInt(slidePagerAdapter.activity.settings.getSpeak()), SpeakPlayerTask.this.index + 1, SpeakPlayerTask.this.text, SpeakPlayerTask.this.languageCode);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            this.owner.activity.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    return false;
                }
            });
            this.owner.activity.player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
