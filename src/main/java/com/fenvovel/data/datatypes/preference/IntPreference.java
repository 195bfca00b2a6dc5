/*
 * Holds a numbered, named preference and its distinct int values, which are added one at a time
 * and read back as an int array that getValues builds once and then reuses.
 */
package com.fenvovel.data.datatypes.preference;

import com.fenvovel.util.ValueCache;

import java.util.Vector;

public class IntPreference {
    private int id;
    private String name;
    private Vector values;
    private int[] cachedValues;

    public IntPreference(int theId, String theName) {
        this.id = theId;
        this.name = theName;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Duplicates are dropped by comparing boxed values with equals, so adding 3, 5, 3 makes
     * getValues return {3, 5}.
     */
    public void addValue(int value) {
        if (this.values == null) {
            this.values = new Vector();
        }

        if (!this.values.contains(ValueCache.boxInt(value))) {
            this.values.addElement(ValueCache.boxInt(value));
        }

    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns null if addValue was never called.
     */
    public int[] getValues() {
        if (this.cachedValues != null) {
            return this.cachedValues;
        } else {
            if (this.values != null) {
                this.cachedValues = new int[this.values.size()];

                for (int i = 0; i < this.values.size(); ++i) {
                    this.cachedValues[i] = (Integer) this.values.elementAt(i);
                }
            }

            return this.cachedValues;
        }
    }
}
