/*
 * Stand-in for the Mobile Vision text API, which is not served here. A device recognizer is not
 * rebuilt, but the text is read for real: the bitmap's pixels go to Tesseract (Debian's
 * tesseract-ocr with its English data, through tess4j), one block per recognized line.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

public class TextBlock {
    private final String value;
    private final Rect boundingBox;

    TextBlock(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
    }

    public String getValue() {
        return value;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
