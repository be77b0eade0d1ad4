/*
 * Tests TranslationClient against a local TranslationServer that answers from a glossary file, and
 * points the client at that server through the translator.url system property. The server starts
 * once for the whole class on a free port. The property is cleared after all the tests have run.
 */
package app.core.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;

import translate.TranslationServer;

public class TranslationClientTest {
    private static TranslationServer server;
    private static String address;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port; start returns the port actually bound.
        server = new TranslationServer(0, "stubs/translate/glossary.tsv");
        address = "http://127.0.0.1:" + server.start() + "/";
        // Routes TranslationClient to the local server through this property.
        System.setProperty("translator.url", address);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("translator.url");
    }

    @Test
    public void translatesBothWaysKeepingCasePunctuationAndUnknownWords() throws Exception {
        TranslationClient client = new TranslationClient();
        // The arguments are text, target code and source code. English to Spanish keeps the comma,
        // the exclamation mark, the capital letter and the unknown name Pedro.
        assertEquals("Hola, mi amigo Pedro!", client.translate("Hello, my friend Pedro!", "es", "en"));
        assertEquals("Hello friend", client.translate("Hola amigo", "en", "es"));
        // With the source set to "auto", German input still maps to the French glossary entries.
        assertEquals("Je suis heureux.", client.translate("Ich bin glücklich.", "fr", "auto"));
    }

    @Test
    public void failsWhenTheServiceCannotBeReached() throws IOException {
        // Starting and then stopping a server leaves an address with nothing listening, so the
        // connection is refused.
        TranslationServer down = new TranslationServer(0, "stubs/translate/glossary.tsv");
        String downAddress = "http://127.0.0.1:" + down.start() + "/";
        down.stop();
        System.setProperty("translator.url", downAddress);
        try {
            assertThrows(IOException.class, () -> new TranslationClient().translate("hello", "es", "en"));
        } finally {
            // Restores the shared server's address instead of clearing it, because the other test
            // in the class still needs it.
            System.setProperty("translator.url", address);
        }
    }
}
