/*
 * Plays a text-to-speech clip for a favourite by stopping and releasing the adapter's previous
 * player, creating a new one and streaming audio from Google Translate's speech endpoint. It runs
 * on a worker thread started by FavouritesAdapter, because prepare() blocks until the stream is
 * ready.
 */
package app.favourites;

import android.media.MediaPlayer;
import android.net.Uri;

public class SpeakTask implements Runnable {

    public final FavouritesAdapter owner;

    public final String language;

    /**
     * Must already begin with "&q=" and hold encoded text, because run() appends it directly to
     * the URL.
     */
    public final String query;

    @Override
    public void run() {
        try {
            if (owner.mediaPlayer != null) {
                if (owner.mediaPlayer.isPlaying()) {
                    owner.mediaPlayer.stop();
                }
                owner.mediaPlayer.release();
                owner.mediaPlayer = null;
            }
        } catch (Exception unused) {
        }
        // The new player is stored on the adapter before loading, so the next request can stop and
        // release it even if this one fails.
        owner.mediaPlayer = new MediaPlayer();
        try {
            owner.mediaPlayer.setDataSource(this.owner.context, Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8" + query + "&tl=" + language + "&client=tw-ob"));
            owner.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            owner.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
            owner.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                    return false;
                }
            });
            owner.mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SpeakTask(FavouritesAdapter favouritesAdapter, String str, String str2) {
        owner = favouritesAdapter;
        query = str;
        language = str2;
    }
}
