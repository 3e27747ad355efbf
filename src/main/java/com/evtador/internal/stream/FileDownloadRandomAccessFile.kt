/*
 * Writes download data to a file through a buffer layered on the RandomAccessFile's own
 * descriptor, so buffered writes and seeks share one file position. seek flushes the buffer before
 * moving, flushAndSync pushes buffered bytes out and then forces them to storage, and close shuts
 * the buffer before the file.
 */
package com.evtador.internal.stream

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Uses [RandomAccessFile]
 */
internal class FileDownloadRandomAccessFile private constructor(file: File) :
    FileDownloadOutputStream {

    private val randomAccess: RandomAccessFile = RandomAccessFile(file, "rw")
    private val fd: FileDescriptor = randomAccess.fd
    private val out: BufferedOutputStream = BufferedOutputStream(FileOutputStream(randomAccess.fd))

    companion object {

        fun create(file: File): FileDownloadOutputStream {
            return FileDownloadRandomAccessFile(file)
        }
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        out.write(b, off, len)
    }

    @Throws(IOException::class)
    override fun flushAndSync() {
        out.flush()
        fd.sync()
    }

    @Throws(IOException::class)
    override fun close() {
        out.close()
        randomAccess.close()
    }

    override fun seek(offset: Long) {
        // Buffered bytes must reach the file first, or they would be written at the new offset
        // instead of where they were queued.
        out.flush()
        randomAccess.seek(offset)
    }

    @Throws(IOException::class)
    override fun setLength(newLength: Long) {
        randomAccess.setLength(newLength)
    }
}
