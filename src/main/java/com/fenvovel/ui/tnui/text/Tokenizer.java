/*
 * Splits text into words that keep their trailing space. For "ab cd", the first call returns "ab "
 * and moves position to 3, and the second returns "cd" and moves it to 5.
 */
package com.fenvovel.ui.tnui.text;

class Tokenizer {

    private int position;
    private int length;
    private String text;
    private String delimiter = " ";

    public void setText(String text) {
        this.text = text;
        position = 0;
        length = this.text.length();
    }

    public boolean hasMore() {
        return position < length;
    }

    public String nextToken() {
        int temp = text.indexOf(delimiter, position);
        boolean lastToken = (temp == -1);
        if(lastToken) {
            // With no further space, the token runs to the end of the text.
            temp = length - 1;
        }
        String token = text.substring(position, temp + 1);
        // Position moves just past the returned token, so hasMore turns false once the last token
        // is taken.
        position = ++temp;
        return token;
    }
    
    public int getPosition() {
        return position;
    }
}
