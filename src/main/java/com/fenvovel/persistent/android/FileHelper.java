package com.fenvovel.persistent.android;

import android.content.Context;

import com.fenvovel.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * All names are relative to the app files directory. Failures are logged or ignored, never thrown.
 */
class FileHelper {

    /**
     * Uses mkdir, not mkdirs, so the parent of name must already exist. A failure is only logged.
     */
    static void createDirectory(Context ctx, String name) {
        File file = new File(ctx.getFilesDir().getAbsolutePath() + "/" + name);
        if (!file.exists()) {
            boolean ok = file.mkdir();
            if (!ok) {
                Logger.log(1, FileHelper.class.getName(), "The directory of name can't be made.");
            }
        }
    }

    /**
     * Store a serializable object to the file.
     * @param ctx the activity context.
     * @param name the serializable file name.
     * @param obj the object to be stored.
     */
    static void writeObject(Context ctx, String name, Object obj) {
        // Opening the file truncates it, so a failure after that point can leave it empty or
        // partial; the failure is logged.
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            File file = new File(ctx.getFilesDir().getAbsolutePath() + "/" + name);
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
        }
        catch (Throwable t) {
            Logger.logError(FileHelper.class.getName(), t);
        }
        finally {
            try {
                // Closing the ObjectOutputStream also closes fos. The second close below has no
                // further effect.
                if (null != oos) {
                    oos.close();
                }
            }
            catch (Exception e) {
                Logger.logError(FileHelper.class.getName(), e);
            }
            try {
                if (null != fos) {
                    fos.close();
                }
            }
            catch (Exception e) {
                Logger.logError(FileHelper.class.getName(), e);
            }
        }
    }

    /**
     * Write a byte array into the file.
     * @param ctx the activity context.
     * @param name the file name.
     * @param bytes the content of the file.
     */
    static void writeBytes(Context ctx, String name, byte[] bytes) {
        FileOutputStream fos = null;
        try {
            File file = new File(ctx.getFilesDir().getAbsolutePath() + "/" + name);
            // Parents are created only for a new file. For example, name "a/b/c.bin" creates
            // "a/b".
            if (!file.exists()) {
                int ind = name.lastIndexOf('/');
                if (-1 != ind) {
                    String nodeName = name.substring(0, ind);
                    File parentNode = new File(ctx.getFilesDir().getAbsolutePath() + "/" + nodeName);
                    if (!parentNode.exists()) {
                        if (!parentNode.mkdirs()) {
                            // Returns without writing or logging if the parent directories can't
                            // be made.
                            return;
                        }
                    }
                }
                boolean ok = file.createNewFile();
                if (!ok) {
                    return;
                }
            }
            // Any existing content is replaced.
            fos = new FileOutputStream(file);
            fos.write(bytes);
        }
        catch (Throwable t) {
            Logger.logError(FileHelper.class.getName(), t);
        }
        finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            }
            catch (Exception e) {
                Logger.logError(FileHelper.class.getName(), e);
            }
        }
    }

    /**
     * Write a vector of strings into the file.
     * @param ctx the activity context.
     * @param list the strings should be written.
     * @param fileName the file name.
     */
    static void writeLines(Context ctx, Vector list, String fileName) {
        if (null != list) {
            FileOutputStream fos = null;
            try {
                // MODE_PRIVATE overwrites the file in the same files directory that readLines
                // reads.
                fos = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
                int size = list.size();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    // Each id gets a trailing comma, so ["a","b"] is written as "a,b,". An id
                    // containing a comma reads back as two ids.
                    sb.append(((String) list.elementAt(i)) + ",");
                }
                // Uses the default charset, as does new String(bytes) in readLines.
                fos.write(sb.toString().getBytes());
            }
            catch (Throwable t) {
                Logger.logError(FileHelper.class.getName(), t);
            }
            finally {
                try {
                    if (null != fos) {
                        fos.close();
                    }
                }
                catch (Exception e) {
                    Logger.logError(FileHelper.class.getName(), e);
                }
            }
        }
    }

    /**
     * Read bytes from the file name under the file directory.
     * @param ctx the activity context.
     * @param name the file name under the fileDir.
     * @return the byte array; return <code>null</code> if the file doesn't exist or an exception happens before reading.
     */
    static byte[] readBytes(Context ctx, String name) {
        byte[] ret = null;
        FileInputStream fis = null;
        try {
            File file = new File(ctx.getFilesDir().getAbsolutePath() + "/" + name);
            if (file.exists()) {
                fis = new FileInputStream(file);
                // The whole file is read into one array sized from its length.
                ret = new byte[(int) file.length()];
                fis.read(ret);
            }
        }
        catch (Throwable t) {
            Logger.logError(FileHelper.class.getName(), t);
        }
        finally {
            try {
                if (null != fis) {
                    fis.close();
                }
            }
            catch (Exception e) {
                Logger.logError(FileHelper.class.getName(), e);
            }
        }
        return ret;
    }

    /**
     * Delete a file specified by the name.
     * @param ctx the current activity.
     * @param name the file name to be deleted.
     */
    static void deleteFile(Context ctx, String name) {
        // A missing file is a no-op. A failed delete is only logged.
        File file = new File(ctx.getFilesDir().getAbsolutePath() + "/" + name);
        if (file.exists()) {
            boolean ok = file.delete();
            if (!ok) {
                Logger.log(1, FileHelper.class.getName(), "name can't be deleted.");
            }
        }
    }

    /**
     * Read all comma separated entries of the file.
     * @param ctx the activity context.
     * @param fileName the file name to store the strings.
     * @return the non-empty entries.
     */
    static Vector readLines(Context ctx, String fileName) {
        // Returns an empty Vector, never null, when the file is missing or reading fails.
        Vector ret = new Vector();
        FileInputStream fis = null;
        try {
            File file = new File(ctx.getFilesDir().getAbsolutePath() + "/" + fileName);
            if (file.exists()) {
                fis = new FileInputStream(file);
                byte[] bytes = new byte[(int) file.length()];
                fis.read(bytes);
                // StringTokenizer skips empty tokens, so "a,,b," yields "a" and "b".
                StringTokenizer st = new StringTokenizer(new String(bytes), ",");
                while (st.hasMoreTokens()) {
                    String tmpString = st.nextToken();
                    if (tmpString.length() > 0) {
                        ret.addElement(tmpString);
                    }
                }
            }
        }
        catch (Throwable t) {
            // ignore the exception.
        }
        finally {
            try {
                if (null != fis) {
                    fis.close();
                }
            }
            catch (Exception e) {
                // ignore the exception.
            }
        }
        return ret;
    }

    /**
     * Read the serializable object from the file.
     * @param ctx the activity context.
     * @param name the file name of the object.
     * @return a non-null object; return <code>null</code> if any exception happens.
     */
    static Object readObject(Context ctx, String name) {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            File file = new File(ctx.getFilesDir().getAbsolutePath() + "/" + name);
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();
            // A missing file or a class that can't be read also ends in null, because the
            // exception is swallowed.
            return obj;
        }
        catch (Throwable t) {
            // ignore the exception.
        }
        finally {
            try {
                if (null != ois) {
                    ois.close();
                }
            }
            catch (Exception e) {
                Logger.logError(FileHelper.class.getName(), e);
            }
            try {
                if (null != fis) {
                    fis.close();
                }
            }
            catch (Exception e) {
                Logger.logError(FileHelper.class.getName(), e);
            }
        }
        return null;
    }
}
