/*
 * Meets PropertySet entirely through methods inherited from java.util.Properties and adds none of
 * its own.
 */
package com.fenvovel.io.android;

import com.fenvovel.io.PropertySet;

import java.util.Properties;

class AndroidPropertySet extends Properties implements PropertySet {

    public AndroidPropertySet() {
        super();
    }

}
