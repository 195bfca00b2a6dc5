/*
 * Narrows a Vector of address-like entries to those whose text contains a filter, ignoring case.
 * filterAddresses picks the text to test by element type, checks it with matches and keeps hits in
 * list order. filter is a shorthand that always passes true for ignoreLabel. A blank filter
 * returns the input Vector itself, a null or empty input gives a new empty Vector, and a single
 * result equal to the filter is dropped.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

public class SearchFilter
{
    public static Vector filter(String filter,Vector filtering)
    {
        return filterAddresses(filter,filtering,true);

    }

    public static Vector filterAddresses(String filter,Vector filtering,boolean ignoreLabel)
    {
        Vector filtered;
        // if there is no filtering factor, no need to filter
        if (filtering == null || filtering.size() == 0)
        {
            filtered = new Vector();
        }
        else if (filter == null || filter.trim().length() == 0)
        {
            // The caller's own Vector is returned, not a copy, so changing the result changes the
            // input.
            filtered = filtering;
        }
        else
        {
            filtered = new Vector();
            String singleLine = null;
            String addressLabel = null;
            for (int i = 0; i < filtering.size(); i++)
            {
                Object o = filtering.elementAt(i);
                if (o instanceof Address)
                {
                    Address address = (Address) o;
                    // When ignoreLabel is true, the label is tried first, and the formatted full
                    // address only when the label is null or does not match. When it is false,
                    // only the full address is tested. Either way, each element is added at most
                    // once.
                    if (ignoreLabel)
                    {
                        addressLabel = address.getLabel();
                        if (addressLabel != null)
                        {
                            if (matches(addressLabel,filter))
                            {
                                filtered.addElement(o);
                            }
                            else
                            {
                                // formatFullAddress gets true for an Address's postal part but
                                // false for a bare PostalAddress element.
                                singleLine = ResourceManager.getInstance().getConverter().formatFullAddress(address.getPostal(),true);
                                if (matches(singleLine,filter))
                                {
                                    filtered.addElement(o);
                                }
                            }
                        }
                        else
                        {
                            singleLine = ResourceManager.getInstance().getConverter().formatFullAddress(address.getPostal(),true);
                            if (matches(singleLine,filter))
                            {
                                filtered.addElement(o);
                            }
                        }
                    }
                    else
                    {
                        singleLine = ResourceManager.getInstance().getConverter().formatFullAddress(address.getPostal(),true);
                        if (matches(singleLine,filter))
                        {
                            filtered.addElement(o);
                        }
                    }
                }
                else if (o instanceof AddressExtra)
                {
                    AddressExtra extra = (AddressExtra) o;
                    // AddressExtra entries are matched on their tag alone.
                    String title = extra.getTag();
                    if (matches(title,filter))
                    {
                        filtered.addElement(o);
                    }
                }
                else if (o instanceof String)
                {
                    String s = (String) o;
                    if (matches(s,filter))
                    {
                        filtered.addElement(s);
                    }
                }
                else if (o instanceof PostalAddress)
                {

                    PostalAddress p = (PostalAddress) o;
                    singleLine = ResourceManager.getInstance().getConverter().formatFullAddress(p,false);
                    if (matches(singleLine,filter))
                    {
                        filtered.addElement(p);
                    }
                }
                else
                {
                    // Any other element type aborts the whole call with an exception, and the
                    // matches gathered so far are lost.
                    throw new IllegalArgumentException("Currently not support this kind of object: " + o.getClass().getName());
                }
            }
            // The check uses the element's toString and the untrimmed filter. For example, filter
            // "home" with the single String "Home" empties the result, while " home" keeps it.
            if (filtered != null && filtered.size() == 1)
            {
                Object address = filtered.elementAt(0);
                // a single exact match is not offered as a suggestion
                if (address.toString().equalsIgnoreCase(filter))
                {
                    filtered.removeAllElements();
                }
            }

        }
        return filtered;
    }

    /**
     * A case-insensitive substring test that trims the filter but not the text. For example, "12
     * Main St" with " main " finds "MAIN" at index 3 and returns true.
     */
    protected static boolean matches(String text,String filter)
    {
        // A blank filter matches anything, even a null text, because this check runs before the
        // text check.
        if (filter == null || filter.trim().length() == 0)
        {
            return true;
        }

        // A null or empty text never matches a filter that is not blank.
        if (text == null || text.length() == 0)
        {
            return false;
        }

        int iFound = text.toUpperCase().indexOf(filter.trim().toUpperCase());
        if (iFound != -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
