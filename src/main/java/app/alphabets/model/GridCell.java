/*
 * Holds a text and four integer values as public fields, all assigned by the constructor.
 */
package app.alphabets.model;

public class GridCell {
    public String text;
    public int first;
    public int second;
    public int third;
    public int fourth;

    public GridCell(String text, int first, int second, int third, int fourth) {
        this.text = text;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
