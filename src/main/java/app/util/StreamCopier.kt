/*
 * Copies bytes from an input stream to an output stream in 8 KiB chunks and returns the number
 * written; the file form opens both ends and hands them to the stream form.
 */
package app.util

import java.io.File
import java.io.InputStream
import java.io.OutputStream

object StreamCopier {
    /**
     * use closes both streams even when copying throws, and outputStream creates or truncates the
     * output file.
     */
    fun copyFile(input: File, output: File): Long =
        input.inputStream().use { source ->
            output.outputStream().use { sink -> copyStream(source, sink) }
        }

    fun copyStream(source: InputStream, sink: OutputStream): Long {
        var bytesCopied: Long = 0
        val buffer = ByteArray(8 * 1024)
        var bytes = source.read(buffer)
        // read returns -1 at end of stream, which ends the loop.
        while (bytes > 0) {
            sink.write(buffer, 0, bytes)
            bytesCopied += bytes
            bytes = source.read(buffer)
        }
        // copyStream flushes but does not close sink; a direct caller still owns and closes both
        // streams.
        sink.flush()
        return bytesCopied
    }
}
