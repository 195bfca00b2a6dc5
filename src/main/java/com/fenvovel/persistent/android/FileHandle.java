/*
 * Wraps a java.io.File as a StoreFile by passing each call on to the File or to a new stream over
 * it. delete and createNewFile turn File's false result into an IOException, while mkdir and
 * mkdirs hand the boolean straight back. The caller owns every returned stream and must close it.
 * release has nothing to free, because the handle opens nothing itself.
 */
package com.fenvovel.persistent.android;

import android.os.StatFs;

import com.fenvovel.persistent.StoreFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implementation of <code>StoreFile</code> for Android.
 */
class FileHandle implements StoreFile {
    private File file;

    /**
     * Suitable construction.
     * @param file the underlying file.
     */
    public FileHandle(File file) {
        this.file = file;
    }

    /**
     * true adds to the existing content and false truncates it; either way the file is created if
     * it is absent.
     */
    public OutputStream openAppendableOutputStream(boolean shouldAppend) throws FileNotFoundException {
        return new FileOutputStream(file, shouldAppend);
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public void delete() throws IOException {
        boolean ok = file.delete();
        if (!ok) {
            throw new IOException("delete failed.");
        }
    }

    public boolean mkdir() {
        return file.mkdir();
    }

    public boolean mkdirs() {
        return file.mkdirs();
    }

    public InputStream openInputStream() throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public OutputStream openOutputStream() throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    /**
     * Free bytes are available blocks times block size, multiplied as longs: 1000 blocks of 4096
     * bytes give 4096000.
     */
    public long getAvailableSpace() {
        long space = 0;
        StatFs stat = new StatFs(file.getPath());
        long availableBlocks = stat.getAvailableBlocks();
        long blockSize = stat.getBlockSize();
        space = availableBlocks * blockSize;
        return space;
    }

    public String[] list() {
        return file.list();
    }

    /**
     * File.createNewFile returns false when the file already exists, which is reported here as an
     * IOException.
     */
    public void createNewFile() throws IOException {
        boolean ok = file.createNewFile();
        if (!ok) {
            throw new IOException("create failed.");
        }
    }

    public boolean exists() {
        return file.exists();
    }

    public String getPath() {
        return file.getPath();
    }

    public void release() {

    }
}
