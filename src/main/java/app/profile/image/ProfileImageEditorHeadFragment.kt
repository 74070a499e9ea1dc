/*
 * Inflates the editor header layout without attaching it to the container. Everything else,
 * including onDestroyView, defers to ScrollToolbarFragment.
 */
package app.profile.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.ScrollToolbarFragment
import com.sellerex.id.R

class ProfileImageEditorHeadFragment : ScrollToolbarFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile_image_editor_head, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
