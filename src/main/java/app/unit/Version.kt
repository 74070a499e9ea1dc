/*
 * Version 1.3.71 packed into one integer: (1 shl 16) + (3 shl 8) + 71 = 66375.
 */
package app.unit

class Version : Comparable<Version> {
    val major: Int = 1
    val minor: Int = 3
    val patch: Int = 71
    val code: Int = (major shl 16) + (minor shl 8) + patch

    /**
     * Compares versions by subtracting their packed codes.
     */
    override operator fun compareTo(other: Version) = code - other.code

    override fun equals(other: Any?) = (other as? Version)?.code == code

    override fun hashCode() = code

    override fun toString() = "$major.$minor.$patch"

    companion object {
        val current = Version()
    }
}
