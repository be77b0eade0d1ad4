/*
 * Holds two strings as public fields set by the constructor.
 */
package app.alphabets.model;

public class PhrasePair {
    public String first;
    public String second;

    public PhrasePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
