package app.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import c.e.a.a_2;

public final class LogHandler implements Handler.Callback
{

    // field
    public static final Handler handler;


    static
    {
        // Bound to the main looper, so handleMessage always runs on the main thread, whatever
        // thread calls post.
        handler = new Handler(Looper.getMainLooper(),
                              new LogHandler());

    }


    // method
    public static void post(
            final CharSequence charSequence
                           )
    {
        // what is 1 and obj is the given text.
        Message.obtain(LogHandler.handler, 1, charSequence).sendToTarget();
    }


    @Override
    public final boolean handleMessage(final Message rawMessage)
    {
        a_2.b(null, String.valueOf(rawMessage));

        // Returning true marks the message as handled.
        return true;
    }

}
