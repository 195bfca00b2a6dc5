/*
 * Renders a list of dumped items for ObjectDumper, either inline or one item per line.
 */
package com.fenvovel.j2me.framework.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DumpList extends DumpObject {
    private List items = new ArrayList();

    public void addItem(DumpObject item) {
        items.add(item);
    }

    public List getItems() {
        return items;
    }

    /**
     * The first item alone decides the layout. If it is a DumpValue the list is inline, so two
     * values 1 and 2 give "[1,2]". Otherwise the output opens with "[" and a newline, puts each
     * item on its own line, and closes with a newline, the type name (which ObjectDumper sets to
     * indentation) and "]". An empty list gives "[]".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        Iterator iter = null;

        if (getItems().size() == 0) {
            return "[]";
        } else {
            if (items.get(0) instanceof DumpValue) {
                sb.append("[");
            } else {
                sb.append("[\n");
            }

            for (iter = items.iterator(); iter.hasNext();) {
                Object item = iter.next();

                if (item instanceof DumpValue) {
                    sb.append(item.toString()).append(",");
                } else {
                    sb.append(item.toString()).append(",").append("\n");
                }
            }

            // Only one of these two trims can apply, because an inline list ends with a comma and
            // a multi-line one with a comma and newline.
            if (sb.toString().endsWith(",")) {
                sb.delete(sb.length() - ",".length(), sb.length());
            }

            if (sb.toString().endsWith(",\n")) {
                sb.delete(sb.length() - ",\n".length(), sb.length());
            }

            if (items.get(0) instanceof DumpValue) {
                sb.append("]");
            } else {
                sb.append("\n" + getTypeName() + "]");
            }

            return sb.toString();
        }
    }
}
