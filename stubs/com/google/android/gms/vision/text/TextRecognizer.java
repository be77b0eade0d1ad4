/*
 * Stand-in for the Mobile Vision text API, which is not served here. A device recognizer is not
 * rebuilt, but the text is read for real: the bitmap's pixels go to Tesseract (Debian's
 * tesseract-ocr with its English data, through tess4j), one block per recognized line.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

public class TextRecognizer {
    private static final String TESSDATA = System.getenv().getOrDefault("TESSDATA_PREFIX", "/usr/share/tesseract-ocr/5/tessdata");

    private TextRecognizer() {
    }

    /** Whether the recognizer's data is on this device. */
    public boolean isOperational() {
        return new File(TESSDATA, "eng.traineddata").isFile();
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);

        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(TESSDATA);
        tesseract.setLanguage("eng");
        SparseArray<TextBlock> blocks = new SparseArray<>();
        List<Word> lines = tesseract.getWords(image, ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE);
        for (Word line : lines) {
            Rectangle box = line.getBoundingBox();
            if (!line.getText().trim().isEmpty()) {
                blocks.append(blocks.size(), new TextBlock(line.getText().trim(),
                        new Rect(box.x, box.y, box.x + box.width, box.y + box.height)));
            }
        }
        return blocks;
    }

    public void release() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
