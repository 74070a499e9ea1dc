package app.image

import java.io.InputStream

object ReadBytesFunction : (InputStream) -> ByteArray {
    /**
     * Reads the whole stream into memory but leaves it open.
     */
    override fun invoke(inputStream: InputStream) = inputStream.readBytes()

    /** The one instance, under the name the asset download uses. */
    @JvmStatic
    val instance: ReadBytesFunction
        get() = this
}
