/*
 * Serves two actions, chosen by kind. Kind 0 cancels the picker's pending upload request and
 * returns Unit. Any other kind builds a ViewInflater from the owner's base context.
 */
package app.profile2

import android.view.LayoutInflater
import app.inflater.InflaterContext
import app.inflation.ViewInflater

internal class LazyProfileImageAction(public val owner: Any, val kind: Int) : Function0<Any> {
    override fun invoke(): Any {

        return when(kind) {
            0 -> {
                (owner as ProfilePicturePicker).pendingRequest?.cancel(null)
                Unit
            }

            else -> {
                val inflater = LayoutInflater.from(((owner as InflaterContext)).baseContext)
                val inflaterContext = owner as InflaterContext;
                return ViewInflater(inflater, inflaterContext, false)
            }

        }
    }


}
