package app.hash

import java.security.MessageDigest

/** The content hash the asset manifest lists for each file. */
object Hashes {
    /** SHA-256 of [data] as lowercase hex. */
    @JvmStatic
    fun hashOf(data: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) }
}
