package app.ui

/** The extension form of InviteUtils.formatSupercellId that the name labels use. */
fun String.formatSupercellId(): String? = InviteUtils.formatSupercellId(this)

/** InviteUtils.formatSupercellId as a top-level function, for callers that pass the id. */
@JvmName("formatSupercellIdOf")
fun formatSupercellId(supercellId: String): String? = InviteUtils.formatSupercellId(supercellId)

/** [formatSupercellId] under the name the in-game friend lists call it by. */
fun formatForDisplay(supercellId: String): String? = formatSupercellId(supercellId)

/** The Supercell ID as its formatted tag, as the friend rows show it. */
val String.asDotted: String?
    get() = InviteUtils.formatSupercellId(this)
