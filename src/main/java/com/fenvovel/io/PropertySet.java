/*
 * Key-value store filled from a stream by load, then queried by key, by count or by enumerating
 * key names.
 */
package com.fenvovel.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public interface PropertySet {

    public void load(InputStream in) throws IOException;

    public String getProperty(String key);

    public int size();

    public Enumeration propertyNames();

}
