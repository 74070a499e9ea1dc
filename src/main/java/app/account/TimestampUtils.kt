/*
 * Converts a protobuf Timestamp to a Date, truncating nanos to whole milliseconds.
 */
package app.account

import com.google.protobuf.Timestamp
import java.util.Date

object TimestampUtils {
    @JvmStatic
    fun toDate(timestamp: Timestamp): Date =
        Date(timestamp.seconds * 1000 + timestamp.nanos / 1000_000)
}
