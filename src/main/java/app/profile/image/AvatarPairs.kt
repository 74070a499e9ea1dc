package app.profile.image

import app.ui.AvatarBackground
import app.unit.Pair

/**
 * The avatar name and background the editor shows (pending choice first), or null when that image
 * is not an avatar; the pickers call it with the editor as argument.
 */
internal fun parseAvatarPair(fragment: ProfileImageEditorFragment): Pair<String, AvatarBackground>? =
    with(ProfileImageEditorFragment) { fragment.parseAvatarPair() }
