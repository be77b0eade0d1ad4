/*
 * Plays one round of spoken text for a LanguageAdapter row, fetching the audio from a
 * text-to-speech URL built from the text and the language code. It first stops and releases the
 * adapter's previous player, then stores a new player in the same field and prepares it
 * synchronously on the worker thread. On completion it calls playSpeech again with index + 1 while
 * that stays below times, reading the count again from prefs.
 */
package app.favourites;

import android.media.MediaPlayer;
import android.net.Uri;

public
class SpeechPlayerTask implements Runnable {

  /**
   * Zero-based number of this play. With times 3, plays run for index 0, 1 and 2, and the
   * completion after index 2 starts nothing.
   */
  public final int index;
  public final LanguageAdapter.LanguageViewHolder holder;
  public final String languageCode;
  public final String text;
  public final int times;


  @Override
  public void run() {
    try {
      LanguageAdapter adapter = holder.adapter();
      MediaPlayer oldPlayer = adapter.player;
      if (oldPlayer != null) {
        if (oldPlayer.isPlaying()) {
          adapter.player.stop();
        }
        adapter.player.release();
        adapter.player = null;
      }
    } catch (Exception ignored) {
    }
    // Spaces and other reserved characters are percent-encoded, rather than passed into the query
    // as they are.
    String query = "&q=" + Uri.encode(text);
    holder.adapter().player = new MediaPlayer();
    try {
      Uri videoUri = Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8" + query + "&tl="
              + languageCode + "&client=tw-ob");
      MediaPlayer mediaPlayer = this.holder.adapter().player;
      mediaPlayer.setDataSource(holder.adapter().context, videoUri);
      this.holder.adapter().player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
          mp.start();
        }
      });
      this.holder.adapter().player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
          if (index + 1 < times) {
            try {
              LanguageAdapter.LanguageViewHolder.playSpeech(holder, Integer.parseInt(holder.adapter().prefs.getSpeak()), index + 1, text, languageCode);
            } catch (Exception ignored) {
            }
          }
        }
      });
      this.holder.adapter().player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
          // Returning false leaves the error unhandled, so MediaPlayer then calls the completion
          // listener, which may start the next repeat.
          return false;
        }
      });
      this.holder.adapter().player.prepare();
    } catch (Exception e2) {
      e2.printStackTrace();
    }
  }

  public SpeechPlayerTask(LanguageAdapter.LanguageViewHolder holder, String text, String languageCode, int index, int times) {
    this.holder = holder;
    this.text = text;
    this.languageCode = languageCode;
    this.index = index;
    this.times = times;
  }
}
