/*
 * Base class for tutorial pager pages. It reports the "analyticsLabel" argument as a screen
 * through the shared session cache, and it gives every page's R.id.button an
 * EmailChangeClickListener.
 */
package tutorial

import android.os.Bundle
import android.view.View
import android.widget.Button
import app.changeemail.EmailChangeClickListener
import app.ui2.AccountPage
import app.ui2.BaseFocusableFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId

abstract class TutorialPageFragment : BaseFocusableFragment() {

    /**
     * Read once, on first use. It is null when there are no arguments or no label, and then
     * nothing is tracked.
     */
    private val analyticsLabel : String? by lazy { arguments?.getString("analyticsLabel") }

    /**
     * Marked final, so subclasses can change tracking only through the argument.
     */
    final override fun trackAnalytics() {
        analyticsLabel?.let { SupercellId.sharedServices.sessionCache.trackScreen(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every subclass layout needs an R.id.button, or this call throws.
        root.findViewById<Button>(R.id.button).setOnClickListener(EmailChangeClickListener(this, 1))
    }

    companion object
}
