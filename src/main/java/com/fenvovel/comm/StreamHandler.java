/*
 * Lets a caller take over writing the request body and reading the response; a false return fails
 * the request.
 */
package com.fenvovel.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamHandler {
    boolean readBody(InputStream input, long length, Transaction transaction, JobListener listener) throws IOException;

    boolean writeBody(OutputStream output, Transaction transaction, JobListener listener);
}
