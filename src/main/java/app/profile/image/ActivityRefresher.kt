/*
 * Routes a callback on the editor fragment to the activity's back handling.
 */
package app.profile.image

import app.ui2.mainActivity

object ActivityRefresher : Function2<ProfileImageEditorFragment, Any, Unit> {
    override fun invoke(p0: ProfileImageEditorFragment, p1: Any) {
        p0.mainActivity?.handleBackPress()
    }
}
