/*
 * Node of the text tree ObjectDumper builds. typeName holds the leading whitespace for this level,
 * and fields holds the DumpNodes printed inside braces.
 */
package com.fenvovel.j2me.framework.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DumpObject {
    private String typeName;
    private List fields = new ArrayList();

    /**
     * @return Returns the fields.
     */
    public List getFields() {
        return fields;
    }

    public void addField(DumpNode node) {
        fields.add(node);
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Opens with typeName and "{", indents each field one four-space unit deeper, then closes at
     * typeName's own indentation. With an empty typeName and one field a of 1 this gives "{\n
     * a: 1\n}".
     */
    @Override
    public String toString() {
        String indent = typeName;
        StringBuffer sb = new StringBuffer(indent).append("{").append("\n");

        indent += ObjectDumper.indentUnit();

        for (Iterator iter = getFields().iterator(); iter.hasNext();) {
            DumpNode f = (DumpNode) iter.next();

            sb.append(indent).append(f.toString()).append("\n");
        }

        sb.append(indent.substring(0, indent.length() - ObjectDumper.indentUnit().length())).append("}");

        return sb.toString();
    }
}
