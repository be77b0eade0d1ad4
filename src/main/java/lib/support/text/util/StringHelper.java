/*
 * Joins two strings; Java string concatenation turns a null argument into the text "null".
 */
package lib.support.text.util;

public final class StringHelper {
    public static String concat(String first, String second) {
        return first + second;
    }
}
