/*
 * Pairs a text with a number and an index, stored as public fields.
 */
package app.alphabets.model;

public class NumberedEntry {
    public int number;
    public String text;
    public int index;

    public NumberedEntry(int number, String text, int index) {
        this.number = number;
        this.text = text;
        this.index = index;
    }
}
