/*
 * Abstracts a file sink for downloads that supports positioned writes through seek, presizing
 * through setLength, and flushing data to storage.
 */
package com.evtador.internal.stream;

import java.io.IOException;

public interface FileDownloadOutputStream {

    void write(byte[] b, int off, int len);

    void close() throws IOException;

    void flushAndSync() throws IOException;

    void seek(long offset);

    void setLength(long totalBytes) throws IOException;
}
