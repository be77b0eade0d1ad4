/*
 * Speaks a given text on the file translator screen by streaming it from a remote text-to-speech
 * URL. run() stops any current playback and builds the query from at most the first 100
 * characters; for example, a 150-character text sends characters 0 to 99. It then stores a new
 * MediaPlayer in the activity's mediaPlayer field and prepares it asynchronously. Playback begins
 * in onPrepared.
 */
package app.core.listeners;

import android.media.MediaPlayer;
import android.net.Uri;

import com.alvolor.different.languages.all.language.translator.app.activities.FileTranslatorActivity;

public class FileTranslatorSpeakTask implements Runnable {
    public final FileTranslatorActivity activity;
    public final String text;
    public final String language;
    public FileTranslatorSpeakTask(FileTranslatorActivity fileTranslatorActivity, String text, String language) {
        this.activity = fileTranslatorActivity;
        this.text = text;
        this.language = language;
    }

    public void run() {
        // A failure while stopping the previous player is ignored, so the new request is still
        // made.
        try {
            this.activity.stopMediaPlayer();
        }
        catch (Exception exception) {
        }
        // Only the first 100 characters are spoken
        String query = this.text.length() > 100 ? "&q=" + Uri.encode(this.text.substring(0, 100)) : "&q=" + Uri.encode(this.text);
        this.activity.mediaPlayer = new MediaPlayer();
        try {
            this.activity.mediaPlayer.setDataSource(this.activity, Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8" + query + "&tl=" + this.language + "&client=tw-ob"));
            this.activity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Exceptions from start() are swallowed, so a failed start gives no sound and
                    // no error.
                    try {
                        mediaPlayer.start();
                    }
                    catch (Exception exception) {}
                }
            });
            this.activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
            this.activity.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener(){

                // Returning false makes the framework call onCompletion next, which does nothing
                // here.
                public boolean onError(MediaPlayer mediaPlayer, int n, int n2) {
                    return false;
                }
            });
            // Exceptions thrown synchronously from setDataSource or the setters only print a stack
            // trace; later preparation errors arrive in onError.
            this.activity.mediaPlayer.prepareAsync();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
