/*
 * An outline colour and width, compared by value.
 */
package app.account

class OutlineStyle(val color: Int, val width: Float) {
    override fun toString(): String {
        return "OutlineStyle(color=$color, width=$width)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OutlineStyle) return false

        if (color != other.color) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode, so equal widths hash alike.
        if (width.compareTo(other.width) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = color
        result = 31 * result + width.hashCode()
        return result
    }
}
