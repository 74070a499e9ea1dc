package app.ui

/** The extension form of InviteUtils.formatSupercellId that the name labels use. */
fun String.formatSupercellId(): String? = InviteUtils.formatSupercellId(this)
