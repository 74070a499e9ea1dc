/*
 * One page of the tutorial image pager. It inflates a single-image layout and shows the asset
 * named by its "imageKey" argument.
 */
package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ui2.AccountPage
import com.sellerex.id.R
import app.image.setSrcKey
class TutorialImageFragment : AccountPage() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tutorial_image_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws when the fragment has no arguments or no imageKey string.
        root.findViewById<ImageView>(R.id.image)?.setSrcKey(arguments!!.getString("imageKey")!!, asset = true)
    }

    companion object
}
