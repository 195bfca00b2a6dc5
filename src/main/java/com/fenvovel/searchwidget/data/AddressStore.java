/*
 * Converts Address objects to and from TxNode records and keeps two of them, a primary and a
 * secondary slot, as files below a base directory. Each save writes the slot's bytes, then reads
 * the index list, adds the slot number if it is absent and rewrites the whole list. Each load
 * returns null when the slot file is missing, and otherwise parses the bytes back through
 * fromRecord. I/O failures are printed or ignored instead of thrown, so callers see a null load or
 * a save that wrote nothing.
 */
package com.fenvovel.searchwidget.data;

import com.fenvovel.data.serializable.txnode.TxNode;
import com.fenvovel.searchwidget.app.AppBootstrap;
import com.fenvovel.searchwidget.data.datatypes.address.Address;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Persists two addresses as TxNode bytes under baseDir. A comma-separated index file beside
 * the folder lists which slots were saved. With prefix "X", the files are
 * "TN70_X_express_address/1.bin", ".../2.bin" and "TN70_X_express_address.index".
 */
public class AddressStore {

    private static AddressStore instance = new AddressStore();
    private static String primaryFile;
    private static String secondaryFile;
    private static String indexFile;
    private static String folderName;
    private String baseDir;

    private AddressStore() {
        // The static names are filled once by the singleton constructor, from the value
        // AppBootstrap.prefix holds at that moment.
        folderName = "TN70_" + AppBootstrap.prefix + "_express_address";
        primaryFile = folderName + "/" + 1 + ".bin";
        secondaryFile = folderName + "/" + 2 + ".bin";
        indexFile = folderName + ".index";
    }

    /**
     * Must be set before any save or load, because every path is built as baseDir + "/" + name.
     */
    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public static AddressStore getInstance() {
        return instance;
    }

    public void savePrimary(Address home) {
        TxNode record = toRecord(home);
        byte[] data = record.toBytes();
        writeFile(primaryFile, data);
        // With an index holding "2,", saving the primary slot rewrites it as "2,1,"; saving it
        // again leaves the index unchanged.
        Vector list = readList(indexFile);
        if (!list.contains("1")) {
            list.addElement("1");
        }
        writeList(list, indexFile);
    }

    public Address loadPrimary() {
        byte[] data = null;
        data = readFile(primaryFile);
        Address address = null;
        if (data != null) {
            TxNode cp = new TxNode(data, 0);
            address = fromRecord(cp);
        }
        return address;
    }

    public void saveSecondary(Address work) {
        TxNode record = toRecord(work);
        byte[] data = record.toBytes();
        writeFile(secondaryFile, data);
        Vector list = readList(indexFile);
        if (!list.contains("2")) {
            list.addElement("2");
        }
        writeList(list, indexFile);
    }

    public Address loadSecondary() {
        byte[] data = null;
        data = readFile(secondaryFile);
        Address address = null;
        if (data != null) {
            TxNode cp = new TxNode(data, 0);
            address = fromRecord(cp);
        }
        return address;
    }

    private Vector readList(String fileName) {
        // A missing or empty file gives an empty list, and "1,2," splits into "1" and "2".
        Vector list = new Vector();
        byte[] data = readFile(fileName);
        if (data != null && data.length > 0) {
            StringTokenizer tokens = new StringTokenizer(new String(data), ",");
            String file = null;
            while (tokens.hasMoreTokens()) {
                file = tokens.nextToken();
                if (file.length() > 0) {
                    list.addElement(file);
                }
            }
        }

        return list;
    }

    private void writeFile(String fileName, byte[] data) {

        FileOutputStream writer = null;
        try {
            // Only one level is created with mkdir, so baseDir itself must already exist; the
            // folder is created even when writing the index, which sits beside it.
            File folder = new File(baseDir + "/" + folderName);
            if (!folder.exists()) {
                if (!folder.mkdir()) {
                    return;
                }
            }
            File file = new File(baseDir + "/" + fileName);
            if (file.exists()) {
                // An old file is deleted and a new one created, and if either step fails the
                // method returns without writing.
                if (!file.delete()) {
                    return;
                }
            }
            if (file.createNewFile()) {
                writer = new FileOutputStream(file);
                writer.write(data);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != writer) {
                try {
                    writer.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    private void writeList(Vector list, String fileName) {
        if (list != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                // Every entry gets a trailing comma, so ["1","2"] becomes "1,2,", which readList
                // splits back.
                buffer.append((String) list.elementAt(i)).append(",");
            }
            writeFile(fileName, buffer.toString().getBytes());
        }

    }

    private byte[] readFile(String fileName) {
        byte[] data = null;
        FileInputStream reader = null;
        try {
            File file = new File(baseDir + "/" + fileName);
            if (file.exists()) {
                reader = new FileInputStream(file);
                // The buffer is sized from available() and filled by a single read call.
                data = new byte[reader.available()];
                reader.read(data);
            }
        } catch (Throwable t) {
            // a failed read returns whatever has been read so far
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception e2) {
                }
            }
        }

        return data;
    }

    static Address fromRecord(TxNode cp) {
        // Accepts either a bare address node tagged 0x1c, the type toRecord writes, or a node
        // tagged 0x08c whose first child is that address node.
        Address address = null;

        TxNode root = cp;
        if (cp.getLong(0) == 0x08cL) {
            root = cp.getChild(0);
        }
        if (root != null) {
            if (root.getLong(0) == 0x1cL) {
                address = new Address();
                // The longs after the tag follow toRecord's order: latitude, longitude, type,
                // status, verified, a skipped slot, then selected.
                int index = 1;
                address.setLatitude((int) root.getLong(index++));
                address.setLongitude((int) root.getLong(index++));
                address.setType((byte) root.getLong(index++));
                address.setStatus((byte) root.getLong(index++));
                address.setVerified(root.getLong(index++) == 1);
                // Skips the long that toRecord always writes as 0.
                index++;
                address.setSelected((int) root.getLong(index++) == 1);

                // Strings are read from index 0 in toRecord's order: postal code, formatted
                // address, locality, country, timestamp, state, then district.
                index = 0;
                int childIndex = 0;
                address.setPostalCode(root.getString(index + childIndex++));
                String value = root.getString(index + childIndex++);
                address.setFormattedAddress(value);
                address.setLocality(root.getString(index + childIndex++));
                address.setCountry(root.getString(index + childIndex++));
                // The timestamp is read only when at least seven strings exist; with fewer, state
                // and district come from positions four and five.
                if (root.getStringsSize() >= 7) {
                    String timestamp = root.getString(index + childIndex++);
                    if (timestamp != null && timestamp.length() > 0) {
                        try {
                            // toRecord writes the timestamp as decimal text, so 42 is stored as
                            // "42" and parses straight back; a bad value leaves the timestamp
                            // unset.
                            address.setTimestamp(Long.parseLong(timestamp));
                        } catch (Throwable t) {
                            // an unparsable timestamp is ignored
                        }
                    }
                }
                address.setState(root.getString(index + childIndex++));
                address.setDistrict(root.getString(index + childIndex++));
                // The formatted address string is also handed to parseAddress after the stored
                // fields are set.
                address.parseAddress(value);
            }

        }
        if (cp.getLong(0) == 0x08cL) {
            // For a wrapped record, the wrapper's first string replaces the postal code read from
            // the child.
            address.setPostalCode(cp.getString(0));
        }
        return address;

    }

    static TxNode toRecord(Address address) {
        // Builds eight longs and seven strings, the layout that fromRecord reads back.
        TxNode record = new TxNode();

        record.addLong(0x1cL); // type
        record.addLong(address.getLatitude());
        record.addLong(address.getLongitude());
        record.addLong(address.getType());
        record.addLong(address.getStatus());
        record.addLong(address.isVerified() ? 1 : 0);
        record.addLong(0);
        record.addLong((address.isSelected() ? 1 : 0));

        String address2D = address.getFormattedAddress();

        record.addString(address.getPostalCode());
        record.addString(address2D);
        record.addString(address.getLocality());
        record.addString(address.getCountry());
        record.addString("" + address.getTimestamp());
        record.addString(address.getState());
        record.addString(address.getDistrict());

        return record;
    }

}
