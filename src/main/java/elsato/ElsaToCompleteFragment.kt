/*
 * A fixed completion page of the protection flow. It inflates its layout, shows a description with
 * links in black, and wires the positive button to DialogClickListener kind 0. Views are looked up
 * through a per-fragment cache that is emptied when the view is destroyed, so cached views are not
 * kept past the hierarchy they came from.
 */
package elsato

import androidx.core.content.res.ResourcesCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.image.LinkTextBuilder
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import app.image.setTextKey
class ElsaToCompleteFragment : ElsaToBaseFragment() {
    var viewCache: HashMap<Int, View?>? = null
    val stepNumber = 2

    override fun onStartup() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun getTitleResId(): Int? = stepNumber

    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var found = cache[id]
        // A miss, or an id that maps to null, falls through to findViewById, and a null result is
        // stored but rechecked next time. Before the view exists it returns null without caching.
        if (found == null) {
            val root = view ?: return null
            found = root.findViewById(id)
            cache[id] = found
        }
        return found
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(
                    R.layout.fragment_enable_account_protection_complete_page,
                    container,
                    false
            )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val subtitleTextView = findCachedView(R.id.subtitleTextView) as TextView

        val primaryTextColor = ResourcesCompat.getColor(resources, R.color.black, null)
        subtitleTextView.setTextKey(
                "enable_account_protection_complete_description",
                LinkTextBuilder(subtitleTextView, primaryTextColor)
        )

        (findCachedView(R.id.positive_button) as Button).setOnClickListener(DialogClickListener(this, 0))
    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops views of the destroyed hierarchy, so a recreated view is
        // looked up afresh.
        onContentReset()
    }
}
