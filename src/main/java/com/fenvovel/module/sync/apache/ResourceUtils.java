/*
 * Helpers that locate, load and unpack sync resources and that split an index blob into a table
 * from key to bytes. resolvePath maps a name, optionally qualified by a tree node, to a loader
 * path. readResource fetches raw bytes, decompress runs them through the loader's decompressor,
 * and parseIndex builds a Hashtable from the result.
 */
package com.fenvovel.module.sync.apache;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.io.Decompressor;
import com.fenvovel.io.ResourceLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

class ResourceUtils {
	/**
	 * A '$' in the node name marks a folder path: node "a$b.index" with name "c" gives "a/b/c".
	 * Other node names fall back to the i18n folder, and a null node leaves the name unchanged.
	 */
	public static String resolvePath(String name, SyncNode node) {
		String p = null;
		
		if(null != node) {
			String s = node.getName();
			if(-1 != s.indexOf('$')) {
				int from = 0, to;
				if(-1 != (to = s.indexOf(".index"))) {
					s = s.substring(from, to);
				}
				s = s.replace('$', '/');
				p = s + "/" + name;
			} else {
				p = "i18n/" + name;
			}
		} else {
			p = name;
		}
		
		// Index paths always get the .gz suffix, so "x.index" becomes "x.index.gz".
		if(p.endsWith(".index")) {
			p += ".gz";
		}
		
		return p;
	}
	
	private static void copyStream(InputStream is, OutputStream os)
	        throws IOException {
	    int len;
	    byte[] BUF_ARRAY = new byte[1024];
	    
	    Decompressor dis = ResourceLoader.getInstance().createDecompressor(is);

	    while((len = dis.read(BUF_ARRAY, 0, BUF_ARRAY.length)) != -1) {
	        os.write(BUF_ARRAY, 0, len);
	    }

	    dis.close();
	}
	
	public static byte[] readResource(String file) throws IOException {
	    byte[] ret = null;
	    InputStream is = ResourceLoader.getInstance().open(file);
	    // If the loader returns no stream, null is returned instead of an array.
	    if(is != null) {
	        ret = ResourceLoader.readFully(is);
	        is.close();
	    }
	    return ret;
	}
	
	public static byte[] decompress(byte[] data) throws IOException {
	    ByteArrayInputStream bin = new ByteArrayInputStream(data);
	    ByteArrayOutputStream bout = new ByteArrayOutputStream();
	    copyStream(bin, bout);
	    byte[] ret = bout.toByteArray();

	    bout.close();
	    bin.close();

	    return ret;
	}
	
	public static Hashtable parseIndex(byte[] index) {
	    Hashtable ret = new Hashtable();
	    if(null == index || 0 == index.length) return ret;

	    int i = 0;
	    // A byte of -1 (0xFF) ends the entry list before the end of the array.
	    while(i < index.length && -1 != index[i]) {
	        /* an entry header needs 4 + 8 + 8 + 1 bytes */
	        if(i + 21 > index.length) {
	            break;
	        }

	        /* skip 4 bytes */
	        i += 4;

	        /* offset of the entry */
	        long idx = FixedPointTrig.readVarLong(index, i);
	        i += 8;

	        /* length of key and data together */
	        long len = FixedPointTrig.readVarLong(index, i);
	        i += 8;

	        /* length of key */
	        int len2 = index[i++];

	        // Offsets are absolute within the whole array. For example, idx 30, len 10 and key
	        // length 3 give key bytes 30-32 and a 7-byte value at 33-39. Any header out of range
	        // stops parsing and keeps the entries found so far.
	        if(len2 < 0 || idx < 0 || idx > index.length || len < len2
	                || len > index.length - idx) {
	            break;
	        }

	        byte[] key = new byte[len2], value = new byte[(int)(len - len2)];

	        System.arraycopy(index, (int)idx, key, 0, len2);
	        System.arraycopy(index, (int)(idx + len2), value, 0, (int)(len - len2));
	        // Keys are decoded with the platform default charset, and a repeated key replaces the
	        // earlier value.
	        ret.put(new String(key), value);
	    }
	    return ret;
	}
}
