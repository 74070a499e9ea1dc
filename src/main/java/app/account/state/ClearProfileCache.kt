/*
 * Empties the in-memory profile cache, then the stored profiles. On API 24 and up this goes
 * through SwipeDismissListener; below that, the IdProfiles preferences are cleared and committed
 * asynchronously by apply.
 */
package app.account.state

import android.content.Context
import android.os.Build
internal class ClearProfileCache(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        ProfileRepository.profileCache.clear()

        if (Build.VERSION.SDK_INT >= 24) {
            SwipeDismissListener.clearProfiles(context)
        } else {
            context.getSharedPreferences("IdProfiles", Context.MODE_PRIVATE)?.edit()?.let {
                it.clear()
                it.apply()
            }
        }
    }
}
