/*
 * Stand-in for the Mobile Vision text API, which is not served here. A device recognizer is not
 * rebuilt, but the text is read for real: the bitmap's pixels go to Tesseract (Debian's
 * tesseract-ocr with its English data, through tess4j), one block per recognized line.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            if (frame.bitmap == null) {
                throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
            }
            return frame;
        }
    }
}
