/*
 * Converts collections to arrays in the manner of Collection.toArray, and maps integer status
 * codes to readable names. Both toArray overloads size the array from collection.size but rely on
 * the iterator for the real element count. When more elements arrive than size promised, they grow
 * the array by half. When fewer arrive, they trim the result or null-terminate it. statusName is a
 * plain lookup with a text fallback for codes it does not list.
 */
package app.api

import java.lang.reflect.Array as JArray
import java.util.Arrays

object CollectionArrays {
    /**
     * Returned for every empty input; with zero length there is no slot a caller could write into.
     */
    val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

    /**
     * Unlisted codes such as 1, 9 or 11 do not throw; they return "unknown status code: " followed
     * by the number.
     */
    fun statusName(code: Int): String = when (code) {
        -1 -> "SUCCESS_CACHE"
        0 -> "SUCCESS"
        2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
        3 -> "SERVICE_DISABLED"
        4 -> "SIGN_IN_REQUIRED"
        5 -> "INVALID_ACCOUNT"
        6 -> "RESOLUTION_REQUIRED"
        7 -> "NETWORK_ERROR"
        8 -> "INTERNAL_ERROR"
        10 -> "DEVELOPER_ERROR"
        13 -> "ERROR"
        14 -> "INTERRUPTED"
        15 -> "TIMEOUT"
        16 -> "CANCELED"
        17 -> "API_NOT_CONNECTED"
        18 -> "DEAD_CLIENT"
        19 -> "REMOTE_EXCEPTION"
        20 -> "CONNECTION_SUSPENDED_DURING_CALL"
        21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
        22 -> "RECONNECTION_TIMED_OUT"
        else -> "unknown status code: $code"
    }

    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            return EMPTY_ARRAY
        }
        val iterator = collection.iterator()
        // Covers a collection whose size was nonzero but whose iterator yields nothing.
        if (!iterator.hasNext()) {
            return EMPTY_ARRAY
        }
        var array = arrayOfNulls<Any>(size)
        var count = 0
        while (true) {
            array[count++] = iterator.next()
            if (count >= array.size) {
                if (!iterator.hasNext()) {
                    return array
                }
                // More elements than reported by size: grow by half
                var grown = (count * 3 + 1) ushr 1
                // Example: count 10 gives (31 ushr 1) = 15. If the result is not larger than
                // count, growth has stalled near the Int limit, so the length is capped at
                // Int.MAX_VALUE - 2. If count is already at that cap, OutOfMemoryError is thrown
                // instead.
                if (grown <= count) {
                    if (count >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    grown = Int.MAX_VALUE - 2
                }
                array = Arrays.copyOf(array, grown)
            } else if (!iterator.hasNext()) {
                // Fewer elements than size: the trailing nulls are cut, so the result length
                // equals the number of elements read.
                return Arrays.copyOf(array, count) as Array<Any?>
            }
        }
    }

    /**
     * Fills array0 when it is long enough. Otherwise it allocates a new array of array0's runtime
     * component type with length size, so the result keeps the caller's element type.
     */
    fun toArray(collection: Collection<*>, array0: Array<Any?>): Array<Any?> {
        var array = array0
        val size = collection.size
        if (size == 0) {
            // Even for an empty collection, a nonempty caller array gets null in its first slot to
            // mark where the contents end.
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }

        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }

        if (size > array.size) {
            array = JArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
        }

        var count = 0
        while (true) {
            array[count++] = iterator.next()
            if (count >= array.size) {
                // An exactly full array is returned without a null terminator, whether it is the
                // caller's array or a new one.
                if (!iterator.hasNext()) {
                    return array
                }
                // More elements than reported by size: grow by half
                var grown = (count * 3 + 1) ushr 1
                if (grown <= count) {
                    if (count >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    grown = Int.MAX_VALUE - 2
                }
                array = Arrays.copyOf(array, grown)
            } else if (!iterator.hasNext()) {
                // The caller's array is terminated with null; a new one is trimmed to size
                return if (array === array0) {
                    array[count] = null
                    array
                } else Arrays.copyOf(array, count) as Array<Any?>
            }
        }
    }
}
