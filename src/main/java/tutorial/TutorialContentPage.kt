/*
 * A tutorial page that shows an image, title, description and button text, each looked up by key.
 * newInstance stores the five keys in the fragment's arguments. onViewCreated reads four of them
 * back to fill the views. The fifth, analyticsLabel, is read by TutorialPageFragment for screen
 * tracking.
 */
package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.sellerex.id.R
import app.image.setTextKey
import app.image.setSrcKey
class TutorialContentPage : TutorialPageFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tutorial_content_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base call attaches the click listener to R.id.button, so this page only has to add
        // the content.
        super.onViewCreated(view, savedInstanceState)

        // Every key is required: the !! calls throw if the page was made without newInstance or a
        // key is missing. The image key names an asset, hence asset = true.
        root.findViewById<ImageView>(R.id.image)?.setSrcKey(arguments!!.getString("imageKey")!!, asset = true)
        root.findViewById<TextView>(R.id.title).setTextKey(arguments!!.getString("titleKey")!!, null)
        root.findViewById<TextView>(R.id.description).setTextKey(arguments!!.getString("descriptionKey")!!, null)
        root.findViewById<Button>(R.id.button).setTextKey(arguments!!.getString("actionKey")!!, null)
    }

    companion object {
        /** A content page with these image, title, description and button texts and screen label. */
        fun newInstance(imageKey: String, titleKey: String, descriptionKey: String, actionKey: String, analyticsLabel: String): TutorialContentPage {
            val page = TutorialContentPage()
            // Keeping the keys in the arguments bundle means they come back when the system
            // recreates the fragment.
            page.arguments = (page.arguments ?: Bundle()).apply {
                putString("imageKey", imageKey)
                putString("titleKey", titleKey)
                putString("descriptionKey", descriptionKey)
                putString("actionKey", actionKey)
                putString("analyticsLabel", analyticsLabel)
            }
            return page
        }
    }
}
