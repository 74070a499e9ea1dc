/*
 * Named avatar theme with a two-color background that converts to and from a comma-separated
 * string; equality and hashing use both the name and the background.
 */
package app.ui

class ThemePreset(val name: String, val background: AvatarBackground) {

    companion object {
        val DEFAULT_BACKGROUND = AvatarBackground(0xFFE9E9E9.toInt(), 0xFFE9E9E9.toInt())
        val ARCHER = ThemePreset("archer", DEFAULT_BACKGROUND)

        /**
         * Reads the form serialize writes ("0,name,#RRGGBB,#RRGGBB"); colors come back opaque. A bare
         * name gets the default background; anything else unreadable, the empty string included,
         * gives ARCHER.
         */
        fun parse(spec: String): ThemePreset {
            val parts = spec.split(',')
            if (parts.size == 4 && parts[0] == "0" && parts[1].isNotEmpty()) {
                try {
                    // For "0,knight,#112233,#445566" this yields the name knight with colors
                    // 0xFF112233 and 0xFF445566.
                    return ThemePreset(parts[1], AvatarBackground(android.graphics.Color.parseColor(parts[2]), android.graphics.Color.parseColor(parts[3])))
                } catch (e: IllegalArgumentException) {
                    return ARCHER
                }
            }
            return if (parts.size == 1 && spec.isNotEmpty()) ThemePreset(spec, DEFAULT_BACKGROUND) else ARCHER
        }
    }

    fun serialize(): String =
        "0,$name,${String.format("#%06X", background.startColor and 0xffffff)},${String.format("#%06X", background.endColor and 0xffffff)}"

    override fun toString() = serialize()

    override fun equals(other: Any?) = this === other ||
            (other is ThemePreset && name == other.name && background == other.background)

    override fun hashCode() = name.hashCode() * 31 + background.hashCode()
}
