/*
 * A text document that refuses insertions which would make it longer than its limit, so a field
 * using it holds at most that many characters.
 */
package lanmetix.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedDocument extends PlainDocument {
    private int limit;

    public LimitedDocument(int limit) {
        this.limit = limit;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text != null && getLength() + text.length() <= this.limit) {
            super.insertString(offset, text, attributes);
        }
    }
}
