/*
 * Runs one of two actions chosen by kind, with context cast to the type that kind expects.
 */
package scancode

import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.ScreenAnalytics
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ScanCodeDialogAction(val context: Any, val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(obj: Any?) {
        when (this.kind) {
            // Kind 0 expects a MainActivity: it logs the click, then opens the system details page
            // for this app, where the camera permission can be granted.
            0 -> {
                ScreenAnalytics.logEvent(SupercellId, "Scan Code - Camera Denied Dialog", "click", null, 24)
                val mainActivity = this.context as MainActivity
                val intent = Intent()
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.setData(Uri.fromParts("package", mainActivity.getPackageName(), null))
                mainActivity.startActivity(intent)
            }
            else -> {
                // Any other kind expects obj to be a CancellationException and context a
                // Ref.ObjectRef holding a Deferred or null; other types fail the casts.
                val it = obj as CancellationException
                val eventDispatcher: Job? = (this.context as Ref.ObjectRef<*>).element as Deferred<*>?
                if (eventDispatcher != null) {
                    eventDispatcher.cancel(it)
                }
            }
        }
    }
}
