/*
 * Holds one preference entry: the constructor fixes the id and name, and setters fill in the type,
 * label, codes and names later.
 */
package com.fenvovel.data.datatypes.preference;

public class PreferenceItem {
    private int id;
    private String name = "";
    private String label = "";
    private int type;
    private int[] codes;
    private String[] names;

    public PreferenceItem(int id, String name) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setType(int theType) {
        this.type = theType;
    }

    public void setLabel(String theLabel) {
        this.label = theLabel;
    }

    /**
     * Stores the caller's array itself, so later changes to it show through getCodes; setNames
     * does the same.
     */
    public void setCodes(int[] theCodes) {
        this.codes = theCodes;
    }

    public void setNames(String[] theNames) {
        this.names = theNames;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        // Never returns null: a label set to null reads back as an empty string.
        return this.label != null ? this.label : "";
    }

    public int getType() {
        return this.type;
    }

    public String[] getNames() {
        return this.names;
    }

    public int[] getCodes() {
        return this.codes;
    }
}
