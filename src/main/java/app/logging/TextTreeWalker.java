/*
 * Walks a JDOM tree and appends to the static textBuffer the text of every element whose qualified
 * name starts with "w:t", with one line per text node. textBuffer must be set before the first
 * call. Each call holds the class lock, which the recursion re-enters.
 */
package app.logging;

import org.jdom2.Content;
import org.jdom2.Element;
import org.jdom2.Text;

import java.util.Iterator;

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
                if (widget instanceof Element)
                {
                    Element widgetNode = (Element)widget;
                    // Elements whose name starts with "w:t" contribute the text of their text children, one per line
                    if (widgetNode.getQualifiedName().startsWith("w:t"))
                    {
                        for (Content child : widgetNode.getContent())
                        {
                            if (child instanceof Text)
                                textBuffer.append(((Text) child).getText() + "\n");
                            else
                                TextTreeWalker.collectText(child);
                        }
                        return;
                    }

                    for (Content child : widgetNode.getContent())
                        TextTreeWalker.collectText(child);
                }
            }
        }
    }

}
