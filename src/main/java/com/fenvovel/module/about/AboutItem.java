package com.fenvovel.module.about;

/**
 * About item for displaying general information.
 */
public class AboutItem {

    private String title;

    private String text;

    /**
     * Optional second line. When it is null, the list shows a spacer in its place.
     */
    private String extra;

    private int code;

    /**
     * Constructor for this object
     * 
     * @param title0 The item title
     * @param text0 The item text
     * @param code0 The item code
     */
    public AboutItem(String title0, String text0, int code0) {
        title = title0;
        text = text0;
        code = code0;
    }

    /**
     * Gets the title
     * 
     * @return The title value
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the extra
     * 
     * @param extra0 The new extra value
     */
    public void setExtra(String extra0) {
        extra = extra0;
    }

    /**
     * Gets the text
     * 
     * @return The text value
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the text
     * 
     * @param text0 The new text value
     */
    public void setText(String text0) {
        // A null argument is ignored and the previous text is kept.
        if (text0 != null) {
            text = text0;
        }
    }

    /**
     * Gets the code
     * 
     * @return The code value
     */
    public int getCode() {
        return code;
    }

    /**
     * Gets the extra
     * 
     * @return The extra value
     */
    public String getExtra() {
        return extra;
    }

    /**
     * Two items are equal when their codes match, whatever their title, text or extra. hashCode
     * returns the code to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AboutItem)) {
            return false;
        }
        return ((AboutItem) o).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }
}
