package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.ScrollToolbarFragment
import com.sellerex.id.R

class ProfileHeaderFragment : ScrollToolbarFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_profile_head, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds no cached views, so a content reset has nothing to clear.
     */
    override fun onContentReset() {

    }
}
