package app.logging;

import appsupport.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the text of a Word 97 (.doc) file: finds the "WordDocument" stream in the file's
 * directory and decodes the 8-bit text between the stream header's fcMin and fcMac.
 */
public class DocTextExtractor {
    private static final int SECTOR = 512;

    public static String extractText(String path) {
        try {
            byte[] bytes = readAll(new File(path));
            // the compound file's first directory sector
            int entry = AppUtils.findStringOffset(bytes, readInt(bytes, 0x30), "WordDocument");
            // 0 is taken as no such stream; any failure below also returns "".
            if (entry == 0) {
                return "";
            }
            // The value read is a sector number. Sector 0 starts right after the first 512 bytes,
            // so sector 2 is at byte 1536.
            int stream = (readInt(bytes, entry + 0x74) + 1) * SECTOR;
            int textStart = readInt(bytes, stream + 0x18);
            int textEnd = readInt(bytes, stream + 0x1C);
            // Word stores a non-complex file's text between fcMin and fcMac one byte a character
            return AppUtils.decodeBytes(bytes, stream + textStart, textEnd - textStart, 1, null, 0);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    private static int readInt(byte[] bytes, int offset) {
        // Little-endian: bytes 01 02 00 00 read as 513.
        return (bytes[offset] & 255) | (bytes[offset + 1] & 255) << 8 | (bytes[offset + 2] & 255) << 16 | (bytes[offset + 3] & 255) << 24;
    }

    private static byte[] readAll(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // A file shorter than its reported length leaves the rest of the array zero.
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return bytes;
    }
}
