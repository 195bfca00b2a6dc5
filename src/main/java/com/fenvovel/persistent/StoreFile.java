package com.fenvovel.persistent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <code>StoreFile</code> is a platform independent file.
 */
public interface StoreFile {
    /**
     * Open the output stream by appending. If it doesn't exist, create one.
     * @param shouldAppend <code>true</code> if this function should append the stream.
     * @return OutputStream the output stream to this file.
     * @throws FileNotFoundException if this file is not found.
     */
    public abstract OutputStream openAppendableOutputStream(boolean shouldAppend) throws FileNotFoundException;

    /**
     * If this file is a directory.
     * @return <code>true</code> if this file is a directory.
     */
    public abstract boolean isDirectory();

    /**
     * Delete this file.
     * @throws IOException if this file can't be deleted.
     */
    public abstract void delete() throws IOException;

    /**
     * Make a directory.
     * @return <code>true</code> if it is made ok.
     */
    public abstract boolean mkdir();

    /**
     * Make several directories.
     * @return <code>true</code> if it is made ok.
     */
    public abstract boolean mkdirs();

    /**
     * Open an input stream on this file.
     * @return the input stream for this file.
     * @throws FileNotFoundException if this file is not found.
     */
    public abstract InputStream openInputStream() throws FileNotFoundException;

    /**
     * Open an output stream on this file.
     * @return the output stream to the file.
     * @throws FileNotFoundException if this file can't be opened.
     */
    public abstract OutputStream openOutputStream() throws FileNotFoundException;

    /**
     * Report the available size in this directory.
     * @return the size of the available space.
     */
    public abstract long getAvailableSpace();

    /**
     * List the files and directories in this directory.
     * @return if this is a directory, return the concise name of the files and directories in this; return <code>null</code> if
     *         this is not a directory, or it doesn't have access to this directory.
     */
    public abstract String[] list();

    /**
     * Create a new file.
     * @throws IOException if the file with this name already exists.
     */
    public abstract void createNewFile() throws IOException;

    /**
     * In FileHandle, delete and createNewFile turn a false result from java.io.File into an
     * IOException. mkdir and mkdirs return the boolean instead, so callers check those results
     * themselves.
     */
    public abstract boolean exists();

    /**
     * Get the path of this file.
     * @return the path of this file.
     */
    public abstract String getPath();

    /**
     * Release all the the resources in this file object.
     */
    public void release();
}
