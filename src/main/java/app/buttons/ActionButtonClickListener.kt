package app.buttons

/** The action button of an invite-to-play notification (kind 1 opens the invite's link). */
typealias ActionButtonClickListener = app.ingame.invite.InviteClickListener2
