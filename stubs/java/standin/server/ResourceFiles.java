// Stand-in for the backend's file service behind "Sync_Apache" (the language download that
// module/sync/apache's SyncTask sends), which can't be had: it serves the files kept under
// stubs/files. The last path segment of a request names an index node, '$' separating folders and
// ".index" ending it: "strings$es_MX.index" is the folder stubs/files/strings/es_MX. The answer is
// that folder's index, gzipped: for each file a header (4 unused bytes, the 8-byte little-endian
// offset of its entry, the 8-byte length of its name and content, the 1-byte name length), a 0xFF
// byte, then each entry's name and content at its offset. A folder that isn't there has none; en_US,
// the app's own language, is its English texts. A folder's texts come after the app's own English
// ones, so a text that the folder lacks is served in English.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

class ResourceFiles {
    /** The served folder, relative to the project's root where the tests and the start run. */
    static final File ROOT = new File("stubs/files");

    /** The app's own texts, which a locale's texts override. */
    static final File ENGLISH = new File("src/main/assets/i18n/en_US");

    /** The gzipped index of the node's folder, or null when there is no such folder. */
    static byte[] index(String node) throws IOException {
        // English is the app's own language: en_US gets the app's own texts alone
        File[] own = node.equals("strings$en_US.index") ? new File[0]
            : new File(ROOT, node.replace(".index", "").replace('$', '/')).listFiles();
        if (own == null) {
            return null;
        }
        TreeMap<String, ByteArrayOutputStream> files = new TreeMap<>();
        for (File[] folder : new File[][] {ENGLISH.listFiles(), own}) {
            for (File file : folder) {
                ByteArrayOutputStream text = files.computeIfAbsent(file.getName(), k -> new ByteArrayOutputStream());
                text.write(Files.readAllBytes(file.toPath()));
                text.write('\n');
            }
        }
        int headers = files.size() * 21 + 1;
        ByteBuffer head = ByteBuffer.allocate(headers).order(ByteOrder.LITTLE_ENDIAN);
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        for (String fileName : files.keySet()) {
            byte[] name = fileName.getBytes("UTF-8");
            byte[] content = files.get(fileName).toByteArray();
            head.putInt(0).putLong(headers + entries.size()).putLong(name.length + content.length)
                .put((byte) name.length);
            entries.write(name);
            entries.write(content);
        }
        head.put((byte) 0xFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(head.array());
        gzip.write(entries.toByteArray());
        gzip.close();
        return out.toByteArray();
    }
}
