package com.fenvovel.ui.tnui.text;

public class TextParser {

    /**
     * Parse the text into chunks of text and delimited html (?) tags.
     * 
     * @param text
     *            The text to render.
     * @return List of {@link TextToken} objects
     */
    public static TextRunList parse(String text) {
        
        // A limit of -1 means every word is processed.
        return parseLimited(text, -1);
    }
    
    /**
     * Parse the text into chunks of text and delimited html (?) tags.
     * 
     * @param text
     *            The text to render.
     * @param index
     *            An optional limit on the number of words processed, -1 indicates no limit.
     * @return List of {@link TextToken} objects
     */
    public static TextRunList parseLimited(String text, int index) {
        
        int index2 = 0;
        TextRunList textRuns = new TextRunList();

        // if no text exists, add a new (blank) token
        if (text == null || text.length() == 0) {
            // Null or empty text gives a single non-tag token holding that same value. end stays
            // 0.
            addToken(textRuns, text, false);
            return textRuns;
        }

        Tokenizer tokenizer = new Tokenizer();
        tokenizer.setText(text);

        // this will tokenize arbitrary html tags
        // such as <italic><bold> and </bold></italic>
        while (tokenizer.hasMore()) {
            splitTags(tokenizer.nextToken(), textRuns);
            index2++;
            // A limit of zero or less means no limit. Words are counted before the check, so a
            // limit of 2 processes three words.
            if (index > 0 && index2 > index) {
                break;
            }
        }
        
        // trim the final text token, keeping a single leading space
        TextToken last = textRuns.last();
        // The last token may be a tag. For example, a last word "end " becomes "end", and a lone "
        // " stays " ".
        last.text = last.text.startsWith(" ") ? " " + last.text.trim() : last.text.trim();
        // This equals the text length when every word was read. Otherwise it is the index just
        // past the last word's space.
        textRuns.end = tokenizer.getPosition();

        return textRuns;
    }

    private static void addToken(TextRunList parent, String text, boolean isTag) {
        parent.add(new TextToken(text, isTag));
    }

    /**
     * Splits one word, for example "ab<b>cd" into "ab", "<b>" and "cd". A tag containing a space
     * is spread over several words.
     */
    private static void splitTags(String text, TextRunList parent) {

        // this is useful for structured text like
        // <bold><italic>RED</italic></bold>

        int tag = text.indexOf("<");
        int tagEnd;

        // if a tag was found, split around the tag
        if (tag != -1) {
            // process the "before" text
            if (tag > 0) {
                addToken(parent, text.substring(0, tag), false);
            }

            // process the tag
            tagEnd = text.indexOf(">", tag);

            // if the tag end was found split before and after it
            if (tagEnd != -1) {
                addToken(parent, text.substring(tag, tagEnd + 1), true);

                // recurse
                if (tagEnd + 1 < text.length()) {
                    splitTags(text.substring(tagEnd + 1), parent);
                }

                // the tag is malformed
            } else {
                addToken(parent, text, false);
            }

            // not structured text, just add the token
        } else {
            addToken(parent, text, false);
        }
    }
}
