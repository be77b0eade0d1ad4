package textlayout;

import lib.common.text.unicode.CodePoints;
import lib.pdf.core.document.ArrayObject;
import lib.pdf.core.document.DictionaryObject;
import lib.pdf.core.document.FontBase;
import lib.pdf.core.document.FontDefaults;
import lib.pdf.core.document.PageFont;
import lib.pdf.core.document.PdfKey;
import lib.pdf.core.document.StringObject;
import lib.pdf.core.document.fonts.cmaps.ByteCidCMap;
import lib.pdf.core.document.fonts.cmaps.UnicodeCMap;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * One string run drawn with one text state; the run's width is measured on first request and
 * cached.
 */
public class TextRun {
    public String text = null;
    public final StringObject run;
    public Float cachedWidth = null;
    public double[] glyphWidths = null;
    public final TransformMatrix matrix;
    public final TextState style;

    public TextRun(StringObject run, TextState documentState, TransformMatrix baseMatrix, Collection<ContentTag> collection) {
        this.run = run;
        // The base matrix is combined with the state's text matrix; swapping the operands would
        // change the result, since matrix products do not commute.
        this.matrix = baseMatrix.multiply(documentState.matrix);
        this.style = documentState;
        new ArrayList(collection);
        FontBase font = documentState.font;
        DictionaryObject dictionary = font.dictionary;
        PdfKey key = PdfKey.GLYPH_WIDTHS;
        // Widths come from the font dictionary's width array when present, otherwise from the
        // shared default array. The default is assigned by reference, so writing into glyphWidths
        // would alter it for every run.
        if (dictionary.getArray(key) != null) {
            ArrayObject array = font.dictionary.getArray(key);
            double[] widths = new double[array.size()];
            for (int i = 0; i < widths.length; i++) {
                widths[i] = array.getNumber(i).value;
            }
            this.glyphWidths = widths;
            return;
        }
        this.glyphWidths = FontDefaults.DEFAULT_GLYPH_WIDTHS;
    }

    /**
     * There are three decoding paths. A font with a Unicode map decodes byte by byte. A font with
     * only a byte-to-CID map goes through CIDs. Anything else also falls to the byte-by-byte loop.
     */
    public final String decodeText(StringObject run) {
        byte[] bytes = run.getBytes();
        PageFont font = this.style.font;
        int length = bytes.length;
        StringBuilder sb = new StringBuilder();
        UnicodeCMap unicodeMap = font.unicodeMap;
        if (unicodeMap == null) {
            ByteCidCMap byteCidMap = font.byteCidMap;
            if (byteCidMap != null) {
                StringBuilder cids = new StringBuilder();
                int offset = 0;
                while (true) {
                    // Each consumed byte decrements length while offset advances, so end stays at
                    // bytes.length on every pass.
                    int end = offset + length;
                    int plane = 0;
                    int next;
                    int code;
                    // entries with the high bit set point to the plane used for the next byte
                    while (true) {
                        // When the bytes run out, code -1 ends decoding. A trailing byte that only
                        // selected a plane yields no character.
                        if (offset >= end) {
                            next = offset;
                            code = -1;
                            break;
                        }
                        next = offset + 1;
                        int value = bytes[offset] & 255;
                        length--;
                        // The plane resets to 0 for each character. An entry such as 0x8003 sends
                        // the next byte to plane 3 instead of producing a CID.
                        code = byteCidMap.planes.get(plane)[value];
                        if ((code & 0x8000) == 0) {
                            break;
                        }
                        plane = code & 0x7fff;
                        offset = next;
                    }
                    if (code < 0) {
                        break;
                    }
                    cids.append((char) code);
                    offset = next;
                }
                String cidText = cids.toString();
                for (int i = 0; i < cidText.length(); i++) {
                    int codePoint = font.cidUnicodeMap.table.lookup(cidText.charAt(i));
                    // A CID that maps to 0 or below contributes no text.
                    if (codePoint > 0) {
                        sb.append(CodePoints.toText(codePoint));
                    }
                }
                return sb.toString();
            }
        }
        // A byte that decodes to nothing is retried together with the following byte as a two-byte
        // code, and both are consumed. If that also fails, both bytes are dropped silently.
        int index = 0;
        while (index < bytes.length) {
            String decoded = font.decode(bytes, index, 1);
            if (decoded == null && index < bytes.length - 1) {
                decoded = font.decode(bytes, index, 2);
                index++;
            }
            if (decoded != null) {
                sb.append(decoded);
            }
            index++;
        }
        return sb.toString();
    }

    /**
     * With single set, the whole run is measured as one glyph. Otherwise run.text is split into
     * one- or two-character pieces, matching the fallback in decodeText, and their widths are
     * summed.
     */
    public final float measureWidth(StringObject run, boolean single) {
        if (single) {
            if (!single) {
                throw new UnsupportedOperationException();
            }
            float[] widths = new float[2];
            String decodedText = decodeText(run);
            PageFont font = this.style.font;
            int code;
            try {
                // combine the UTF-16BE bytes into one character code
                byte[] bytes = decodedText.getBytes("UTF-16BE");
                code = 0;
                for (int i = 0; i < bytes.length - 1; i++) {
                    code = (code + (bytes[i] & 255)) << 8;
                }
                if (bytes.length > 0) {
                    code += bytes[bytes.length - 1] & 255;
                }
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-16BE, so this branch is not expected to run.
                code = 0;
            }
            double width = font.getWidth(code);
            // Only the first entry of glyphWidths scales the width. An empty array makes this
            // throw.
            double scale = this.glyphWidths[0];
            widths[0] = (float) (width * scale);
            // Word spacing applies only when the piece decodes to exactly one space.
            widths[1] = decodedText.equals(" ") ? this.style.wordSpacing : 0.0f;
            TextState state = this.style;
            // For example, width 500, scale 0.001, horizontal scaling 1, no spacing and font size
            // 12 give 0.5 × 12 = 6.
            return (((widths[0] * state.horizontalScaling) + state.characterSpacing) + widths[1]) * state.fontSize;
        }
        ArrayList arrayList = new ArrayList();
        String value = run.text;
        for (int i = 0; i < value.length(); i++) {
            StringObject part = new StringObject(value.substring(i, i + 1), run.encoding);
            // A character that decodes to nothing is joined with the next one. Which pieces are
            // formed depends on the font.
            if (decodeText(part).length() == 0 && i < value.length() - 1) {
                part = new StringObject(value.substring(i, i + 2), run.encoding);
                i++;
            }
            arrayList.add(part);
        }
        StringObject[] parts = (StringObject[]) arrayList.toArray(new StringObject[arrayList.size()]);
        float total = 0.0f;
        for (StringObject part : parts) {
            total += measureWidth(part, true);
        }
        return total;
    }

    /**
     * Both points use w = 1, so the matrix's translation row cancels in the difference. The result
     * is a length, so a negative rise still gives a positive height.
     */
    public float getHeight() {
        float rise = this.style.rise;
        if (rise == 0.0f) {
            return 0.0f;
        }
        Vector3 origin = new Vector3(0.0f, 0.0f, 1.0f);
        Vector3 offset = new Vector3(0.0f, rise, 1.0f);
        TransformMatrix transform = this.matrix;
        return offset.transform(transform).subtract(origin.transform(transform)).length();
    }

    /**
     * The width is computed once. Later calls return the cached value even if the state's fields
     * change.
     */
    public float getWidth() {
        if (this.cachedWidth == null) {
            this.cachedWidth = measureWidth(this.run, false);
        }
        return this.cachedWidth;
    }
}
