/*
 * Holds a single public text value, given to the constructor.
 */
package app.item;

public class LabeledItem {
    public String text;

    public LabeledItem(String text) {
        this.text = text;
    }
}
