/*
 * Final page of the registration flow: it inflates the done layout, and its OK button ends the
 * flow through the shared registerFlow. Because registerFlow is nullable, a press while the
 * fragment has no flow does nothing.
 */
package app.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class RegisterDoneFragment : RegisterStepFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_done_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() returns the view just inflated, since onViewCreated runs only after
        // onCreateView has returned it.
        requireView().findViewById<Button>(R.id.okButton).setOnClickListener {
            registerFlow?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Showing this page records the screen in the session analytics.
     */
    override fun initAnalytics() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }
}
