/*
 * Failure or state callback that branches on kind. Kind 0 normalizes an exception and passes it to
 * a messages dialog's mapper as a Right. Other kinds act only when the profile image editor is
 * ready and the state holds a profile: they show that profile's image if none is shown yet, and
 * record it as the original.
 */
package elnono.messages

import android.view.View
import app.account.state.ProfileState
import app.profile.image.ProfileImageEditorFragment
import app.ui.ErrorUtil
import app.ui.Right
import com.sellerex.id.util.NormalizedError

internal class FeedResultCallback(val target: View.OnCreateContextMenuListener, val kind: Int) : (Any?) -> Unit { override fun invoke(p1: Any?) { when (this.kind) { 0 -> { with (target as MessagesDialog) { messagesCallback.invoke(Right(ErrorUtil.toNormalizedError((p1 as Exception)))) } }; else -> { with (target as ProfileImageEditorFragment) { if (!isReady) return@with; val profile = (p1 as ProfileState?)?.profile ?: return@with; val lastState = profile.myProfileImage; if (currentProfileImage == null) showImage(lastState); with(ProfileImageEditorFragment) { setOriginalProfileImage(lastState) } } } } } }
