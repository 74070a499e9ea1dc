package app.style

/**
 * The kind of a tab bar, handed to the tab helpers when a bar is wired up.
 */
enum class TabStyle {
    /** The friends and games tabs of the profile page */
    PROFILE,

    /** The same tabs in the head, beside the profile */
    HEAD
}
