package app.profile.settings

import app.ui2.ButtonType

/**
 * What the nickname dialog hands the chosen button and the entered nickname to (null when
 * cancelled), e.g. [EditNicknameDecisionLambda].
 */
typealias NicknameChangeHandler = (EditNicknameDialogFragment, ButtonType, String?) -> Unit
