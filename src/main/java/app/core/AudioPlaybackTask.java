/*
 * Streams spoken audio of a given text from a remote text-to-speech URL into the activity's shared
 * player field. run() first stops any current playback. It then replaces activity.player with a
 * new MediaPlayer, points it at a URL built from the encoded text and the language code, and
 * prepares it asynchronously. Playback starts from the onPrepared callback, so run() never blocks
 * waiting for the stream.
 */
package app.core;

import android.media.MediaPlayer;
import android.net.Uri;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;

public class AudioPlaybackTask implements Runnable {
    public final MainActivity activity;
    public final String text;
    public final String language;
    public AudioPlaybackTask(MainActivity mainActivity, String text, String language) {
        this.activity = mainActivity;
        this.text = text;
        this.language = language;
    }

    public void run() {
        try {
            // A failure while stopping the previous player is ignored, so the new request still
            // goes ahead.
            this.activity.stopPlayback();
        }
        catch (Exception exception) {
        }
        String query = "&q=" + Uri.encode(this.text);
        this.activity.player = new MediaPlayer();
        try {
            this.activity.player.setDataSource(this.activity, Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8" + query + "&tl=" + this.language + "&client=tw-ob"));
            this.activity.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            this.activity.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
            this.activity.player.setOnErrorListener(new MediaPlayer.OnErrorListener(){

                public boolean onError(MediaPlayer mediaPlayer, int n, int n2) {
                    return false;
                }
            });
            // prepareAsync returns at once. Only exceptions thrown synchronously by the setters
            // reach the catch below, while later preparation errors go to onError.
            this.activity.player.prepareAsync();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
