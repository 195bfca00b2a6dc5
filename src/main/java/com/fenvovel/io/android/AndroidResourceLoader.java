package com.fenvovel.io.android;

import android.content.Context;

import com.fenvovel.io.Decoder;
import com.fenvovel.io.Decompressor;
import com.fenvovel.io.PropertySet;
import com.fenvovel.io.ResourceLoader;
import com.fenvovel.io.base64.Base64InputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Resolves resource names against the asset folder of the given Context.
 */
public class AndroidResourceLoader extends ResourceLoader {

    protected Context context;

    public AndroidResourceLoader(final Context context) {
        this.context = context;
    }

    @Override
    public String[] list(final String name) throws IOException {
        // Names are asset paths relative to the assets root.
        return this.context.getAssets().list(name);
    }

    @Override
    public Decompressor createDecompressor(final InputStream is) throws IOException {
        return new GzipInputStream(is);
    }

    @Override
    public PropertySet createPropertySet() {
        return new AndroidPropertySet();
    }

    @Override
    public InputStream open(final String name) {
        try {
            // AssetManager.open throws a checked IOException that open cannot declare, so it is
            // rethrown unchecked. The caller owns the returned stream and must close it.
            return this.context.getAssets().open(name);
        }
        catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Decoder createDecoder(final InputStream is) {
        // Always decodes base64 in non-MIME mode.
        return new Base64InputStream(is);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

}
