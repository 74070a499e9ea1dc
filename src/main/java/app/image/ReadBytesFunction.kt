package app.image

import java.io.InputStream

object ReadBytesFunction : (InputStream) -> ByteArray {
    /**
     * Reads the whole stream into memory but leaves it open.
     */
    override fun invoke(inputStream: InputStream) = inputStream.readBytes()
}
