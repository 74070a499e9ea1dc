package app.ui

class ThemePreset(val name: String, val background: AvatarBackground) {

    companion object {
        val DEFAULT_BACKGROUND = AvatarBackground(0xFFE9E9E9.toInt(), 0xFFE9E9E9.toInt())
        val ARCHER = ThemePreset("archer", DEFAULT_BACKGROUND)
    }

    /**
     * Masking drops the alpha byte, so ARCHER serializes as 0,archer,#E9E9E9,#E9E9E9.
     */
    fun serialize(): String =
        "0,$name,${String.format("#%06X", background.startColor and 0xffffff)},${String.format("#%06X", background.endColor and 0xffffff)}"

    override fun toString() = serialize()

    /**
     * Compares name and background, consistent with hashCode.
     */
    override fun equals(other: Any?) = this === other ||
            (other is ThemePreset && name == other.name && background == other.background)

    override fun hashCode() = name.hashCode() * 31 + background.hashCode()
}
