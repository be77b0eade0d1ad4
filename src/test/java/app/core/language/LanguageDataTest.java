/*
 * Checks that LanguageData's parallel arrays line up: there are 104 languages, each array has one
 * entry per name, and every name maps to a code.
 */
package app.core.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class LanguageDataTest {

    @Test
    public void everyArrayHasOneEntryPerListedLanguage() {
        int languages = LanguageData.languageNames.length;
        assertEquals(104, languages);
        // Pins index 21 to English; DatabasesTest stores 21 as the English source position.
        assertEquals("English", LanguageData.languageNames[21]);
        assertEquals(languages, LanguageData.flagIds.length);
        assertEquals(languages, LanguageData.ttsCodes.length);
        assertEquals(languages, LanguageData.voiceCodes.length);
        assertEquals(languages, LanguageData.ocrLanguages.length);
        assertEquals(languages, LanguageData.alphabets.length);
        // assertNotNull uses the name as its message, so a failure names the unmapped language.
        for (String name : LanguageData.languageNames) {
            assertNotNull(name, LanguageData.languageCodes.get(name));
        }
        assertEquals("es", LanguageData.languageCodes.get("Spanish"));
    }
}
