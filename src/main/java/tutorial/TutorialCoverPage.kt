/*
 * The first tutorial page. It only inflates the cover layout; its button listener and screen
 * tracking come from TutorialPageFragment, and its label comes from CoverPageFactory.
 */
package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sellerex.id.R

class TutorialCoverPage : TutorialPageFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tutorial_cover_page, container, false)
    }
}
