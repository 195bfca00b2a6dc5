/*
 * Ordered list of TextTokens from parsing text, plus public start, end, line height and line count
 * fields set by callers.
 */
package com.fenvovel.ui.tnui.text;

import java.util.Vector;

public class TextRunList {
    /**
     * Stays true until a non-tag token with more than one character is added.
     */
    public boolean simple = true;
    protected Vector tokens = new Vector(4);
    public int start, end;
    public int lineHeight;
    public int lineCount;

    public TextToken last() {
        // Throws NoSuchElementException when the list is empty.
        return (TextToken)tokens.lastElement();
    }
    
    public void add(TextToken nextToken) {
        if (!nextToken.isTag && nextToken.text != null && nextToken.text.length() > 1) {
            simple = false;
        }
        tokens.addElement(nextToken);
    }
    
    public Vector getTokens() {
        return this.tokens;
    }
    
    /**
     * Joins the text of non-tag tokens in order, leaving out tags; for example "<b>", "Hi " and
     * "</b>" give "Hi ".
     */
    public String plainText() {
        StringBuffer sb = new StringBuffer();
        TextToken token;
        for (int i=0; i<tokens.size(); i++) {
            token = (TextToken)tokens.elementAt(i);
            if (!token.isTag) {
                sb.append(token.text);
            }
        }
        return sb.toString();
    }
}
