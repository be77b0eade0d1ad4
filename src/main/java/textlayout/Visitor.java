package textlayout;

import lib.pdf.core.document.ObjectReference;
import lib.pdf.core.document.StreamObject;

import java.util.Stack;

/**
 * Called with the processor, a content stream, its reference and the marked-content tags currently
 * open.
 */
public interface Visitor {
    void visit(ContentProcessor processor, StreamObject stream, ObjectReference reference, Stack<ContentTag> tags);
}
