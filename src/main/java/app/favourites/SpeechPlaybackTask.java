/*
 * Plays one spoken rendering of a phrase on a worker thread: it releases the adapter's current
 * player, builds a new MediaPlayer on a text-to-speech URL for the phrase and language, prepares
 * it and starts it once ready. When playback completes it asks playText for the next play until
 * index reaches count.
 */
package app.favourites;

import android.media.MediaPlayer;
import android.net.Uri;

import java.util.Objects;

public class SpeechPlaybackTask implements Runnable {

    public final SpeechListAdapter.SpeechViewHolder holder;
    public final String text;
    public final String languageCode;
    /**
     * index is the zero-based number of this play and count the total, so with count 3 the plays
     * are indexes 0, 1 and 2.
     */
    public final int index;
    public final int count;

    public SpeechPlaybackTask(SpeechListAdapter.SpeechViewHolder holder, String text, String languageCode, int index, int count) {
        this.holder = holder;
        this.text = text;
        this.languageCode = languageCode;
        this.index = index;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            SpeechListAdapter.SpeechViewHolder holder = this.holder;
            Objects.requireNonNull(holder);
            // Stopping and releasing the old player first means only one phrase is heard at a
            // time, even when another row's button is tapped mid-playback.
            if (holder.getOuterAdapter().mediaPlayer != null) {
                if (holder.getOuterAdapter().mediaPlayer.isPlaying()) {
                    holder.getOuterAdapter().mediaPlayer.stop();
                }
                holder.getOuterAdapter().mediaPlayer.release();
                holder.getOuterAdapter().mediaPlayer = null;
            }
        } catch (Exception ignored) {
        }
        // All of the text is encoded, so reserved characters, such as '&' or '#', never break the
        // query.
        String query = "&q=" + Uri.encode(text);

        holder.getOuterAdapter().mediaPlayer = new MediaPlayer();
        try {
            final SpeechListAdapter outerAdapter = holder.getOuterAdapter();
            outerAdapter.mediaPlayer.setDataSource(outerAdapter.context, Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8" + query + "&tl=" + languageCode + "&client=tw-ob"));
            holder.getOuterAdapter().mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // Repeat until the requested number of playbacks is reached
            holder.getOuterAdapter().mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // With count 3, completion after index 2 checks 3 < 3 and stops; the next play
                    // is given the preference read afresh, so a count changed mid-sequence governs
                    // the checks after it.
                    if (index + 1 < count) {
                        try {
                            SpeechListAdapter.SpeechViewHolder.playText(holder, Integer.parseInt(holder.getOuterAdapter().preferences.getSpeak()), index + 1, text, languageCode);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            holder.getOuterAdapter().mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false tells MediaPlayer the error was not handled, so it then
                    // calls the completion listener.
                    return false;
                }
            });
            holder.getOuterAdapter().mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
