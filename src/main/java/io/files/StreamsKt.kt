/*
 * Reads a stream to its end into one byte array in DEFAULT_BUFFER_SIZE chunks, leaving the stream
 * open.
 */
package io.files

import java.io.ByteArrayOutputStream
import java.io.InputStream

fun InputStream.readBytes(): ByteArray {
    val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))
    val chunk = ByteArray(DEFAULT_BUFFER_SIZE)
    var bytes = this.read(chunk)
    while (bytes >= 0) {
        buffer.write(chunk, 0, bytes)
        bytes = this.read(chunk)
    }
    return buffer.toByteArray()
}
