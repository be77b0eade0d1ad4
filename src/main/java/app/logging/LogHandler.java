/*
 * Shows text as a toast from any thread. post wraps the text in a message for a handler on the
 * main looper, and handleMessage, running there, shows it as a toast using the App instance.
 */
package app.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import appsupport.AppUtils;

import com.alvolor.different.languages.all.language.translator.app.App;

public final class LogHandler implements Handler.Callback
{

    // field
    public static final Handler handler;


    static
    {
        handler = new Handler(Looper.getMainLooper(),
                              new LogHandler());

    }


    // method
    public static void post(
            final CharSequence charSequence
                           )
    {
        Message.obtain(LogHandler.handler, 1, charSequence).sendToTarget();
    }


    @Override
    public final boolean handleMessage(final Message rawMessage)
    {
        // String.valueOf turns a null payload into the text "null".
        AppUtils.showToast(App.getInstance(), String.valueOf(rawMessage.obj));

        return true;
    }

}
