package com.fenvovel.io;

import com.fenvovel.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Process-wide holder for the platform loader, plus shared helpers for reading. Subclasses supply
 * opening, listing and the decoder and decompressor factories.
 */
public abstract class ResourceLoader {

    private static int instanceCount = 0;

    /**
     * Stays null until setInstance is called, so getInstance can return null.
     */
    private static ResourceLoader instance = null;

    public static ResourceLoader getInstance() {
        return instance;
    }

    /**
     * Registers the loader; only the first call has an effect.
     */
    public static synchronized void setInstance(final ResourceLoader resourceLoader) {
        // The counter makes registration one-shot and later calls are ignored. A null passed on
        // the first call still uses up the single registration.
        if (instanceCount < 1) {
            instance = resourceLoader;
            instanceCount++;
        }
    }

    /**
     * Reads the stream into memory in 32 KB chunks and rethrows I/O errors unchecked. The stream
     * passed in is never closed here; that is the caller's job.
     */
    public static byte[] readFully(final InputStream in) {
        ByteArrayOutputStream bo = null;
        try {
            bo = new ByteArrayOutputStream();
            final byte[] buff = new byte[32 * 1024];
            int len;
            while ((len = in.read(buff)) > 0) {
                bo.write(buff, 0, len);
            }
            return bo.toByteArray();
        }
        catch (IOException ioe) {
            throw sneakyThrow(ioe);
        }
        finally {
            try {
                if (null != bo) {
                    bo.close();
                }
            }
            catch (IOException ioe) {
                throw sneakyThrow(ioe);
            }
        }
    }

    /**
     * Reads the whole named resource.
     *
     * @param strName the resource name
     * @return the resource bytes, or <code>null</code> if reading failed
     */
    public byte[] loadBytes(final String strName) {
        InputStream is = null;
        try {
            is = open(strName);
            return readFully(is);
        }
        catch (final Throwable e) {
            // Catches Throwable, so even runtime errors from open end up as a logged null result
            // rather than an exception.
            Logger.log(getClass().getName(), e);
        }
        finally {
            try {
                if (null != is) {
                    // The stream is closed here because readFully leaves it open.
                    is.close();
                }
            }
            catch (Throwable e) {
                Logger.log(getClass().getName(), e);
            }
        }
        return null;
    }

    /**
     * Lists the entries under the given resource path.
     */
    public abstract String[] list(String name) throws IOException;

    public abstract Decompressor createDecompressor(InputStream is) throws IOException;

    public abstract PropertySet createPropertySet();

    /**
     * Opens the named resource.
     */
    public abstract InputStream open(String name);

    public abstract Decoder createDecoder(InputStream is);

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        // The cast is erased at runtime, so the original checked exception propagates unchanged.
        // The return type only lets callers write throw.
        throw (T) t;
    }

}
