/*
 * Reads the stream to its end into one byte array, without closing it.
 */
package app.ui

import java.io.InputStream

object ReadBytesReference : (InputStream) -> ByteArray {
    override fun invoke(stream: InputStream): ByteArray {
        return stream.readBytes()
    }
}
