/*
 * Wraps one text string in a public field assigned by the constructor.
 */
package app.alphabets.model;

public class WordItem {
    public String text;

    public WordItem(String text, int i) {
        this.text = text;
    }
}
