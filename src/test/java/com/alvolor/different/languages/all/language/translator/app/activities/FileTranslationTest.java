/*
 * Tests file translation end to end on a Robolectric device. Each test writes files to external
 * storage, chooses them in the app's document picker, and checks the text translated by the server
 * that TranslationStandIn starts. pick() grants the permissions, drives the picker and hands its
 * result back; translated() wraps pick() and waits for the text view to fill. The tests cover
 * plain text, .docx, PDF and Word 97 files, an empty pick, a file with no text and Word files that
 * cannot be read, and docx() and word97() build those files in place.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.PrefsManager;

import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.TestDevice;
import com.alvolor.different.languages.all.language.translator.app.TranslationStandIn;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileTranslationTest {
    private File root;
    private FileTranslatorActivity translator;

    /**
     * Spinner value 87 makes Spanish the target language, which the expected translations assume.
     * PrefsManager.instance is cleared first so the singleton does not keep another test's
     * preferences.
     */
    @Before
    public void setUp() throws IOException {
        TranslationStandIn.start();
        TestDevice.online();
        PrefsManager.instance = null;
        PrefsManager.getInstance().setSpinnerValueTo(87);
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        translator = Robolectric.buildActivity(FileTranslatorActivity.class).setup().get();
    }

    /** Picks the named file in the document picker; the picker's result, or null when it stays. */
    private Intent pick(String name) throws InterruptedException {
        translator.findViewById(R.id.click_file_translator_id).performClick();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(translator.getApplication()).grantPermissions(storage);
        // Reports both permissions as granted (0 is PackageManager.PERMISSION_GRANTED). The picker
        // request is read straight after this.
        translator.onRequestPermissionsResult(3, storage, new int[]{0, 0});
        Intent request = shadowOf(translator).getNextStartedActivityForResult().intent;
        MyNewDocumentPickerActivity picker = Robolectric.buildActivity(MyNewDocumentPickerActivity.class, request).setup().get();
        // The picker lists its files in the background. Waiting for at least one item keeps the
        // row loop below from seeing an empty list.
        TestDevice.waitFor(() -> picker.adapter.getItemCount() > 0);
        RecyclerView list = picker.findViewById(R.id.recView);
        // RecyclerView creates its row views only during layout, so measure and layout are forced
        // before the rows are read. A height of 1920 must be enough to hold every file row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Clicks every row whose name matches. When no name matches, nothing is selected.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_f_name)).getText())) {
                row.performClick();
            }
        }
        picker.findViewById(R.id.tv_done).performClick();
        // A picker that does not finish when done is pressed has kept the user on its screen. That
        // is the empty-selection case, and pick() returns null for it.
        if (!picker.isFinishing()) {
            return null;
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The result is delivered by hand because the two activities are built separately and are
        // not linked.
        shadowOf(translator).receiveResult(request, Activity.RESULT_OK, result);
        return result;
    }

    private String translated(String name) throws InterruptedException {
        TextView shown = translator.findViewById(R.id.textView_id);
        // The view is cleared first, so the wait below ends only on text from this pick and not on
        // text from the previous one.
        shown.setText("");
        pick(name);
        TestDevice.waitFor(() -> shown.getText().length() > 0);
        return shown.getText().toString().trim();
    }

    @Test
    public void documentsOfEveryKindAreExtractedAndTranslated() throws Exception {
        Files.write(new File(root, "note.txt").toPath(), "Hello my friend".getBytes(StandardCharsets.UTF_8));
        docx("letter.docx", "good morning");
        Document pdf = new Document();
        PdfWriter.getInstance(pdf, new FileOutputStream(new File(root, "page.pdf")));
        pdf.open();
        pdf.add(new Paragraph("thanks my friend"));
        pdf.close();
        Files.write(new File(root, "old.doc").toPath(), word97("the red apple"));

        // Each expected value is the English text after the glossary given to TranslationStandIn
        // has turned it into Spanish.
        assertEquals("Hola mi amigo", translated("note.txt"));
        assertEquals("bueno mañana", translated("letter.docx"));
        assertEquals("gracias mi amigo", translated("page.pdf"));
        assertEquals("el rojo manzana", translated("old.doc"));
        assertEquals(View.VISIBLE, translator.findViewById(R.id.scroll_id_file).getVisibility());
    }

    @Test
    public void pickingNothingStaysAndAFileWithoutTextIsNotTranslated() throws Exception {
        Files.write(new File(root, "blank.txt").toPath(), "\n".getBytes(StandardCharsets.UTF_8));
        // "nothing" names no file, so no row is clicked and pick() returns null.
        assertEquals(null, pick("nothing"));
        assertEquals("No File Selected", ShadowToast.getTextOfLatestToast());

        pick("blank.txt");
        // Extraction runs off the main thread, so the test waits for the toast before checking it.
        TestDevice.waitFor(() -> "text not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("text not found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, translator.findViewById(R.id.click_file_translator_id).getVisibility());
        assertFalse(translator.isFinishing());
    }

    @Test
    public void aWordFileThatCannotBeReadGivesNoTextOfAnEarlierOne() throws Exception {
        Files.write(new File(root, "note.txt").toPath(), "Hello my friend".getBytes(StandardCharsets.UTF_8));
        docx("letter.docx", "good morning");
        // A valid zip with no word/document.xml entry. The toast expected below shows the name of
        // that missing entry.
        try (ZipOutputStream partless = new ZipOutputStream(new FileOutputStream(new File(root, "partless.docx")))) {
            partless.putNextEntry(new ZipEntry("word/styles.xml"));
        }
        // This file is not a zip at all. Because letter.docx was translated earlier, the view must
        // stay empty here rather than show that earlier text.
        Files.write(new File(root, "broken.docx").toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));

        assertEquals("bueno mañana", translated("letter.docx"));
        TextView shown = translator.findViewById(R.id.textView_id);
        shown.setText("");
        pick("partless.docx");
        TestDevice.waitFor(() -> "word/document.xml".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("word/document.xml", ShadowToast.getTextOfLatestToast());
        pick("broken.docx");
        assertEquals("", shown.getText().toString());
        assertEquals("Hola mi amigo", translated("note.txt"));
    }

    /** A .docx file whose main part holds the given text. */
    private void docx(String name, String text) throws IOException {
        // The text is inserted without XML escaping, so callers pass plain words with no markup
        // characters.
        try (ZipOutputStream docx = new ZipOutputStream(new FileOutputStream(new File(root, name)))) {
            docx.putNextEntry(new ZipEntry("word/document.xml"));
            docx.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + "<w:p><w:r><w:t>" + text + "</w:t></w:r></w:p></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A Word 97 compound file whose "WordDocument" stream holds the given 8-bit text, as Word writes it. */
    private static byte[] word97(String text) {
        // The 4096 bytes hold the 512-byte header, the directory sector at byte 512 and the stream
        // sector at byte 1024. Every byte not set stays zero.
        byte[] file = new byte[4096];
        byte[] signature = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};
        System.arraycopy(signature, 0, file, 0, 8);
        putInt(file, 0x30, 0);                      // directory in sector 0, at byte 512
        byte[] name = "WordDocument".getBytes(StandardCharsets.UTF_16LE);
        // Directory entries are 128 bytes long, so the name goes into the second entry of the
        // directory sector. Entry names are stored as UTF-16LE.
        System.arraycopy(name, 0, file, 512 + 128, name.length);
        putInt(file, 512 + 128 + 0x74, 1);          // stream in sector 1, at byte 1024
        putInt(file, 1024 + 0x0A, 0x12F0);          // flags as Word writes them: fExtChar set, fComplex clear
        putInt(file, 1024 + 0x18, 0x200);           // fcMin
        // The end offset is fcMin plus one byte per character. For "the red apple" that is 0x200 +
        // 13 = 0x20D.
        putInt(file, 1024 + 0x1C, 0x200 + text.length());
        // Characters outside ASCII would become '?', so only ASCII text comes through intact.
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        // The text is placed at stream offset fcMin, which is byte 1536 of the file, so it must
        // fit in the 2560 bytes that remain.
        System.arraycopy(bytes, 0, file, 1024 + 0x200, bytes.length);
        return file;
    }

    /**
     * Writes the value little-endian. For example, 0x12F0 becomes the bytes F0 12 00 00.
     */
    private static void putInt(byte[] bytes, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
