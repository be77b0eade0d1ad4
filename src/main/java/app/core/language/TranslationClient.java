/*
 * Translates text with one GET to the web translation service. It builds the query from the
 * URL-encoded source code, target code and text, requires HTTP 200, reads the whole body, and
 * joins the translated segments of the JSON answer.
 */
package app.core.language;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the web translation service. Its address is the "translator.url" system property,
 * the public service by default.
 */
public class TranslationClient {
    public static final String SERVICE_URL = "https://translate.googleapis.com/";

    /** The text translated from one language code (or "auto") into another. */
    public String translate(String text, String to, String from) throws IOException, JSONException {
        // The base address must end with a slash, as SERVICE_URL does, because the path is
        // appended to it directly.
        String address = System.getProperty("translator.url", SERVICE_URL) + "translate_a/single?client=gtx&sl="
                + URLEncoder.encode(from, "UTF-8") + "&tl=" + URLEncoder.encode(to, "UTF-8")
                + "&dt=t&q=" + URLEncoder.encode(text, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Connecting and reading each fail with an IOException after 15 seconds.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("translation service answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The answer is a nested array whose first element lists the segments, and each
            // segment's first string is translated text. The segments are joined with no
            // separator, so several sentence segments come back as one string.
            JSONArray segments = new JSONArray(body.toString("UTF-8")).getJSONArray(0);
            StringBuilder translated = new StringBuilder();
            for (int i = 0; i < segments.length(); i++) {
                translated.append(segments.getJSONArray(i).getString(0));
            }
            return translated.toString();
        } finally {
            // Disconnecting in finally releases the connection on errors too, including a non-200
            // answer or malformed JSON.
            connection.disconnect();
        }
    }
}
