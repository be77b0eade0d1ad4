/*
 * Speaks a text through a fresh MediaPlayer that streams audio from Google Translate's speech
 * endpoint, replacing whatever player the Speaker currently holds. Unlike SpeakTask, it receives
 * raw text and builds the encoded query itself, and it reaches its player and context through the
 * Speaker interface rather than a concrete adapter.
 */
package app.favourites;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.Objects;

public class TranslateSpeakTask implements Runnable {

    public final String text;

    public final String language;

    public final Speaker owner;

    /** The adapter whose one player speaks; each new speech replaces it. */
    public interface Speaker {
        /**
         * Context used to open the audio URL.
         */
        Context context();

        MediaPlayer getPlayer();

        void setPlayer(MediaPlayer player);
    }

    @Override
    public void run() {
        // A failure while stopping or releasing the old player is swallowed, so the new clip is
        // still attempted.
        try {
            Speaker adapter = owner;
            Objects.requireNonNull(adapter);
            MediaPlayer player = adapter.getPlayer();
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                adapter.setPlayer(null);
            }
        } catch (Exception unused) {
        }
        // Every reserved character is encoded, so none reaches the URL unchanged; no length limit is
        // applied here.
        String q = new StringBuilder("&q=")
                .append(Uri.encode(text))
                .toString();
        MediaPlayer player = new MediaPlayer();
        // The player is handed to the Speaker before loading begins, so a later task can release
        // it even when setDataSource or prepare throws.
        owner.setPlayer(player);
        try {
            player.setDataSource(this.owner.context(), Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8" + q + "&tl=" + language + "&client=tw-ob"));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                    // Returning false tells MediaPlayer the error was not handled, which leads it
                    // to call the empty completion listener.
                    return false;
                }
            });
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TranslateSpeakTask(Speaker adapter, String str, String str2) {
        owner = adapter;
        text = str;
        language = str2;
    }
}
