/*
 * Wraps a single text in a public field set by the constructor.
 */
package app.alphabets.model;

public class TitledItem {
    public String text;

    public TitledItem(String text, int i) {
        this.text = text;
    }
}
