package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.sellerex.id.R

class MaintenanceModeFragment : ScrollToolbarFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_maintenance_mode,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageButton?>(R.id.toolbar_back_button)?.let {
            // With one or no back stack entries there is nothing to return to, so the back button
            // is hidden.
            if ((mainActivity?.backStackSize ?: 0) <= 1) {
                it.visibility = View.GONE
            } else {
                it.setOnClickListener(ContinueClickListener(fragment = this))
            }
        }

        super.onViewCreated(view, savedInstanceState)

        // This button closes the whole UI rather than going back.
        view.findViewById<Button>(R.id.button).setOnClickListener(
            DismissClickListener.instance
        )
    }
}
