/*
 * Declares a callable that takes an edit-nickname dialog, a button type and a string.
 */
package app.function

import app.profile.settings.EditNicknameDialogFragment
import app.ui2.ButtonType

interface ThreeArgAction<P1, P2, P3, R> {
  operator fun invoke(p1: EditNicknameDialogFragment, p2: ButtonType, p3: String): Unit
}
