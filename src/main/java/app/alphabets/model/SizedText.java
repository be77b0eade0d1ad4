/*
 * Holds a text and an integer value as public fields.
 */
package app.alphabets.model;

public class SizedText {
    public String text;
    public int value;

    public SizedText(String text, int value, int i) {
        this.text = text;
        this.value = value;
    }
}
