/*
 * Builds a tree of DumpObject, DumpNode, DumpList and DumpValue from an object's fields and prints
 * it as indented text. dump starts at depth "", and dumpFields recurses into field values whose
 * simple class name starts with "Proto" or into Vector elements. Indentation lives in each node's
 * typeName and grows with the field name's length.
 */
package com.fenvovel.j2me.framework.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Vector;

/**
 * Dumps an object's declared fields as indented text via reflection.
 */
public class ObjectDumper {

    /**
     * Reads only the fields declared by the object's own class, not inherited ones.
     */
    private static DumpObject dumpFields(Object obj, String indent) throws IllegalAccessException {
        Field[] fields = obj.getClass().getDeclaredFields();
        DumpObject object = new DumpObject();
        object.setTypeName(indent);

        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];

            // Needed before get so that private fields can be read; a failure here ends in dump's
            // catch.
            field.setAccessible(true);
            Object fieldValue = field.get(obj);

            DumpNode node = new DumpNode();
            node.setName(field.getName());
            // Static fields and names beginning with "field" or "has" are left out, so the
            // presence flags of protocol classes do not appear; these fields are still read by get
            // before being skipped.
            if (field.getName().startsWith("field")
                    || Modifier.isStatic(field.getModifiers()) || field.getName().startsWith("has")) {// 跳过
                continue;
            } else if (fieldValue == null) {
                node.setValue("null");
            } else {

                // The nested indent adds one unit plus one space per character of the field name,
                // so a field named header at depth "" nests at 4 + 6 = 10 spaces.
                if (fieldValue.getClass().getSimpleName().startsWith("Proto")) {
                    node.setValue(dumpFields(fieldValue, indent + indentUnit() + indent(field.getName().length())));
                } else if (fieldValue.getClass().getSimpleName().startsWith("Vector")) {
                    Vector vector = (Vector) fieldValue;
                    DumpList list = new DumpList();

                    // For a field named items at depth "", this is 4 + 5 + 3 = 12 spaces, which
                    // DumpList prints before its closing bracket.
                    list.setTypeName(indent + indentUnit() + indent(field.getName().length() + 3));
                    for (Iterator it = vector.iterator(); it.hasNext();) {
                        Object child = it.next();

                        // Scalars, null included, become single-node DumpValues. Anything else is
                        // dumped recursively, even a nested Vector, which is then walked as a
                        // plain object.
                        if (isScalar(child)) {
                            DumpObject valueObject = new DumpValue();
                            DumpNode valueNode = new DumpNode();
                            valueNode.setValue(child);
                            valueObject.addField(valueNode);
                            list.addItem(valueObject);
                        } else {
                            list.addItem(dumpFields(child, indent + indentUnit() + indentUnit()
                                    + indent(field.getName().length())));
                        }
                    }
                    node.setValue(list);
                } else {
                    node.setValue(fieldValue.toString());
                }
            }

            object.addField(node);
        }

        return object;
    }

    private static String indent(int n) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < n; i++) {
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * Any exception raised while dumping, such as a failed field read, makes the whole result an
     * empty string.
     */
    public static String dump(Object obj) {
        try {
            if (obj == null)
                return "null";
            else
                return "\n" + obj.getClass().getSimpleName() + "\n" + dumpObject(obj).toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static DumpObject dumpObject(Object obj) throws IllegalAccessException {
        return dumpFields(obj, "");
    }

    static String indentUnit() {
        return "    ";
    }

    /**
     * Goes by simple class name only, so any class named with a Proto or Vector prefix counts as
     * composite.
     */
    private static boolean isScalar(Object obj) {
        if (obj == null) {
            return true;
        } else {
            boolean result = true;
            String typeName = obj.getClass().getSimpleName();

            if (typeName.startsWith("Proto") || typeName.startsWith("Vector")) {
                result = false;
            }

            return result;
        }
    }
}
