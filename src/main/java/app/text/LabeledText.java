/*
 * LabeledItem subtype with no members of its own; its constructor passes text unchanged to the
 * parent.
 */
package app.text;

import app.item.LabeledItem;

public class LabeledText extends LabeledItem {
    public LabeledText(String text) {
        super(text);
    }
}
