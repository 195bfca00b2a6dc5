package com.fenvovel.j2me.datatypes;

/**
 * A byte payload with a type label. The array is stored and returned exactly as passed, not
 * copied.
 */
public class TypedBuffer {

    String type;

    byte[] data;

    /**
     * @return the type
     */
    public String getType() {
        return type;

    }

    /**
     * @param type the type to set
     */
    public void setType(final String type) {
        this.type = type;
    }

    /**
     * @param data the data to set
     */
    public void setData(final byte[] data) {
        this.data = data;
    }

    /**
     * @return the data
     */
    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {

        final StringBuffer sb = new StringBuffer();
        sb.append(" ObjectType : " + type);
        // Null data and empty data are both reported as zero size.
        if (data != null && data.length > 0)
        {
            sb.append(" BufferData Size : " + data.length);
        }
        else
        {
            sb.append(" BufferData Size is zero");
        }

        return sb.toString();
    }

}
