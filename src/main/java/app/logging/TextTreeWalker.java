package app.logging;

import g.a.f_2;
import g.a.g_2;
import g.a.k;
import g.a.u;

import java.util.Iterator;

/**
 * Walks a tree of k nodes depth-first and appends text to the shared textBuffer. textBuffer must
 * be set before the first call.
 */
public class TextTreeWalker
{

    // field
    public static StringBuilder textBuffer;


    // method
    public static void collectText(Object widget)
    {
        synchronized (TextTreeWalker.class)
        {
            synchronized (TextTreeWalker.class)
            {
                if (widget instanceof k)
                {
                    k widgetNode = (k)widget;
                    // Elements whose name starts with "w:t" contribute the text of their text children, one per line
                    if (widgetNode.i().startsWith("w:t"))
                    {
                        // Text children are appended directly; other children are walked
                        // recursively.
                        for (f_2 child : widgetNode.p)
                        {
                            if (child instanceof u)
                                textBuffer.append(((u) child).l + "\n");
                            else
                                TextTreeWalker.collectText(child);
                        }
                        // The children of a "w:t" element are not walked a second time below.
                        return;
                    }

                    for (f_2 child : widgetNode.p)
                        TextTreeWalker.collectText(child);
                }
            }
        }
    }

}
