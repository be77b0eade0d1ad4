/*
 * Holds the picker's language table as parallel arrays indexed by list position, plus a
 * name-to-code map built when the class loads. Each position carries a display name, a flag
 * drawable, a translation-service code and an app-locale code, along with text-to-speech,
 * voice-input and text-recognition codes that are empty where the feature is not offered. The
 * static block pairs every name with the private service code at the same index in languageCodes,
 * so a translation looks up its language by display name. Code that offers speech or recognition
 * has to check the entry at a position before using it.
 */
package app.core.language;

import com.alvolor.different.languages.all.language.translator.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The languages of the picker's list, in its order: index i of every array is the list's entry i.
 */
public class LanguageData {
    /**
     * Display names in list order. The index here is the key into every other array, so adding or
     * moving a language means changing every array at the same position; otherwise later entries
     * pick up a neighbour's flag and codes. Names must stay unique because they are the keys of
     * languageCodes, and a repeated name would overwrite the earlier code. For example, index 14,
     * Chinese Simplified, pairs with zh-CN for translation and speech but with plain zh as the app
     * locale.
     */
    public static final String[] languageNames = {
            "Afrikaans", "Albanian", "Amharic", "Arabic", "Armenian", "Azerbaijani",
            "Basque", "Bengali", "Belarusian", "Bosnian", "Bulgarian", "Catalan",
            "Cebuano", "Chichewa", "Chinese Simplified", "Chinese Traditional", "Corsican", "Croatian",
            "Czech", "Danish", "Dutch", "English", "Esperanto", "Estonian",
            "Filipino", "Finnish", "French", "Frisian", "Galician", "Georgian",
            "German", "Greek", "Gujarati", "Haitian Creole", "Hausa", "Hawaiian",
            "Hebrew", "Hindi", "Hmong", "Hungarian", "Indonesian", "Icelandic",
            "Igbo", "Irish", "Italian", "Japanese", "Javanese", "Kannada",
            "Kazakh", "Khmer", "Korean", "Kurdish", "Kyrgyz", "Lao",
            "Latin", "Latvian", "Lithuanian", "Luxembourgish", "Macedonian", "Malay",
            "Maltese", "Malagasy", "Malayalam", "Maori", "Marathi", "Mongolian",
            "Myanmar", "Nepali", "Norwegian", "Pashto", "Persian", "Polish",
            "Portuguese", "Punjabi", "Romanian", "Russian", "Samoan", "Scots Gaelic",
            "Sesotho", "Shona", "Sindhi", "Sundanese", "Serbian", "Sinhala",
            "Slovak", "Slovenian", "Somali", "Spanish", "Swahili", "Swedish",
            "Tajik", "Tamil", "Telugu", "Thai", "Turkish", "Ukrainian",
            "Urdu", "Uzbek", "Vietnamese", "Welsh", "Xhosa", "Yiddish",
            "Yoruba", "Zulu"
    };

    /**
     * Flag drawable per index, in the same order as the names. For example, index 0 shows
     * R.drawable.afrikaans and index 21, English, shows R.drawable.english.
     */
    public static final int[] flagIds = {
            R.drawable.afrikaans, R.drawable.albania, R.drawable.amharic, R.drawable.arabic, R.drawable.armenian,
            R.drawable.azerbaijani, R.drawable.basque, R.drawable.bengali, R.drawable.belarussian, R.drawable.bosnian,
            R.drawable.bulgarian, R.drawable.catalan, R.drawable.cebuano, R.drawable.chichewa, R.drawable.chinese_simplified,
            R.drawable.chinese_traditional, R.drawable.corsican, R.drawable.croatian, R.drawable.czech, R.drawable.danish,
            R.drawable.dutch, R.drawable.english, R.drawable.esperanto, R.drawable.estonian, R.drawable.filipino,
            R.drawable.finnish, R.drawable.french, R.drawable.frisian, R.drawable.galician, R.drawable.georgian,
            R.drawable.german, R.drawable.greek, R.drawable.gujarati, R.drawable.haitian_creole, R.drawable.hausa,
            R.drawable.hawaiian, R.drawable.hebrew, R.drawable.hindi, R.drawable.hmong, R.drawable.hungarian,
            R.drawable.indonesian, R.drawable.icelandic, R.drawable.igbo, R.drawable.irish, R.drawable.italian,
            R.drawable.japanese, R.drawable.javanese, R.drawable.kannada, R.drawable.kazakh, R.drawable.khmer,
            R.drawable.korean, R.drawable.kurdish, R.drawable.kyrgyz, R.drawable.lao, R.drawable.latin,
            R.drawable.latvian, R.drawable.lithuanian, R.drawable.luxembourgish, R.drawable.macedonian, R.drawable.malay,
            R.drawable.maltese, R.drawable.malagasy, R.drawable.malayalam, R.drawable.maori, R.drawable.marathi,
            R.drawable.mongolian, R.drawable.myanmar, R.drawable.nepali, R.drawable.norwegian, R.drawable.pashto,
            R.drawable.persian, R.drawable.polish, R.drawable.portuguese, R.drawable.punjabi, R.drawable.romanian,
            R.drawable.russian, R.drawable.samoan, R.drawable.scots_gaelic, R.drawable.lesotho, R.drawable.shona,
            R.drawable.sindhi, R.drawable.sundanese, R.drawable.serbian, R.drawable.sinhala, R.drawable.slovak,
            R.drawable.slovenian, R.drawable.somali, R.drawable.spanish, R.drawable.swahili, R.drawable.swedish,
            R.drawable.tajik, R.drawable.tamil, R.drawable.telugu, R.drawable.thai, R.drawable.turkish,
            R.drawable.ukrainian, R.drawable.urdu, R.drawable.uzbek, R.drawable.vietnamese, R.drawable.welsh,
            R.drawable.afrikaans, R.drawable.yiddish, R.drawable.yoruba, R.drawable.zulu
    };

    /** Language name to the translation service's code. */
    public static final Map<String, String> languageCodes = new HashMap<>();

    /** Text-to-speech code per index, "" where speaking is not offered. */
    public static final String[] ttsCodes = {
            "af", "sq", "", "ar", "hy", "", "", "bn", "", "", "", "ca",
            "", "", "zh-CN", "zh-TW", "", "hr", "cs", "da", "nl", "en", "eo", "",
            "", "fi", "fr", "", "", "", "de", "el", "", "", "", "",
            "", "hi", "", "hu", "id", "is", "", "", "it", "ja", "", "",
            "", "km", "ko", "", "", "", "", "lv", "", "", "", "",
            "", "", "", "", "", "", "", "ne", "no", "", "", "pl",
            "pt", "", "ro", "ru", "", "", "", "", "", "su", "sr", "",
            "sk", "", "", "es", "", "sv", "", "ta", "", "th", "tr", "",
            "ur", "", "vi", "", "", "", "", ""
    };

    /** Speech-recognition code per index, "" where voice input is not offered. */
    public static final String[] voiceCodes = {
            "af", "", "am", "ar", "hy", "az", "eu", "bn", "", "", "bg", "ca",
            "", "", "zh-CN", "zh-TW", "", "hr", "cs", "da", "nl", "en", "", "",
            "tl", "fi", "fr", "", "gl", "ka", "de", "el", "gu", "", "", "",
            "iw", "hi", "", "hu", "id", "is", "", "", "it", "ja", "", "kn",
            "", "km", "ko", "", "", "lo", "", "lv", "lt", "", "", "ms",
            "", "mg", "", "", "mr", "", "", "ne", "no", "ps", "", "pl",
            "pt", "", "", "", "", "", "st", "sn", "sd", "su", "sr", "",
            "sk", "sl", "so", "", "sw", "sv", "tg", "ta", "te", "th", "tr", "",
            "ur", "", "vi", "", "", "", "", "zu"
    };

    /** Text-recognition code per index, "" where the recognizer cannot read the script. */
    public static final String[] ocrLanguages = {
            "af", "sq", "", "", "", "az", "eu", "", "", "bs", "", "ca",
            "ceb", "ny", "", "", "co", "hr", "cs", "da", "nl", "en", "eo", "et",
            "tl", "fi", "fr", "fy", "gl", "", "de", "", "", "ht", "ha", "haw",
            "", "", "hmn", "hu", "id", "is", "ig", "ga", "it", "", "jw", "",
            "", "", "", "ku", "", "", "la", "lv", "lt", "lb", "", "ms",
            "mt", "mg", "", "mi", "", "", "", "", "no", "", "", "pl",
            "pt", "", "ro", "", "sm", "gd", "st", "sn", "", "su", "", "",
            "sk", "sl", "so", "es", "sw", "sv", "", "", "", "", "tr", "",
            "", "uz", "vi", "cy", "xh", "", "yo", "zu"
    };

    /** Locale code per index, for the app language. */
    public static final String[] alphabets = {
            "af", "sq", "am", "ar", "hy", "az", "eu", "bn", "be", "bs", "bg", "ca",
            "ceb", "ny", "zh", "zh", "co", "hr", "cs", "da", "nl", "en", "eo", "et",
            "tl", "fi", "fr", "fy", "gl", "ka", "de", "el", "gu", "ht", "ha", "haw",
            "iw", "hi", "hmn", "hu", "id", "is", "ig", "ga", "it", "ja", "jw", "kn",
            "kk", "km", "ko", "ku", "ky", "lo", "la", "lv", "lt", "lb", "mk", "ms",
            "mt", "mg", "ml", "mi", "mr", "mn", "my", "ne", "no", "ps", "fa", "pl",
            "pt", "pa", "ro", "ru", "sm", "gd", "st", "sn", "sd", "su", "sr", "si",
            "sk", "sl", "so", "es", "sw", "sv", "tg", "ta", "te", "th", "tr", "uk",
            "ur", "uz", "vi", "cy", "xh", "yi", "yo", "zu"
    };

    /**
     * Codes sent to the translation service, reached only through languageCodes. They match
     * alphabets except that the two Chinese entries stay apart as zh-CN and zh-TW, where alphabets
     * maps both to zh. Hebrew at index 36, for instance, is iw in both arrays.
     */
    private static final String[] serviceCodes = {
            "af", "sq", "am", "ar", "hy", "az", "eu", "bn", "be", "bs", "bg", "ca",
            "ceb", "ny", "zh-CN", "zh-TW", "co", "hr", "cs", "da", "nl", "en", "eo", "et",
            "tl", "fi", "fr", "fy", "gl", "ka", "de", "el", "gu", "ht", "ha", "haw",
            "iw", "hi", "hmn", "hu", "id", "is", "ig", "ga", "it", "ja", "jw", "kn",
            "kk", "km", "ko", "ku", "ky", "lo", "la", "lv", "lt", "lb", "mk", "ms",
            "mt", "mg", "ml", "mi", "mr", "mn", "my", "ne", "no", "ps", "fa", "pl",
            "pt", "pa", "ro", "ru", "sm", "gd", "st", "sn", "sd", "su", "sr", "si",
            "sk", "sl", "so", "es", "sw", "sv", "tg", "ta", "te", "th", "tr", "uk",
            "ur", "uz", "vi", "cy", "xh", "yi", "yo", "zu"
    };

    static {
        // Runs once when the class loads. The loop is bounded by the length of languageNames, so
        // serviceCodes must be at least as long. A shorter array would throw during class
        // initialization, and every later use of the class would then fail.
        for (int i = 0; i < languageNames.length; i++) {
            // Lookup is by exact display name: languageCodes.get("Hebrew") returns iw, while a
            // name that is not in the list, or is cased differently, returns null.
            languageCodes.put(languageNames[i], serviceCodes[i]);
        }
    }

    /** Today's date and time in the given pattern. */
    public static String formatDate(String pattern) {
        // A new formatter is built on every call, so the mutable state SimpleDateFormat keeps is
        // never shared between callers. Locale.US fixes the digits and month names whatever locale
        // LocaleManager has set as the default, while the time zone stays the device default. A
        // malformed pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
