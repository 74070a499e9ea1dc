/*
 * Inflates the maintenance-mode head layout without attaching it to the container, and calls
 * onContentReset when the view is destroyed; that reset does nothing here.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sellerex.id.R

class MaintenanceHeadFragment : ScrollToolbarFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        return inflater.inflate(R.layout.fragment_maintenance_mode_head, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }

    override fun onContentReset() {

    }
}
