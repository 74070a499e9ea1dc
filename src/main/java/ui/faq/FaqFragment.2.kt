package ui.faq

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.authentication.SdkInitializer
import app.image.setClickableTextKey
import app.image.setTextKey
import app.ui.ActionClickableSpan
import app.ui2.ScrollToolbarFragment
import com.android.billingclient.api.q0_2
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.ExpandableFrameLayout
import com.sellerex.id.view.SubPageTabLayout
import java.util.HashMap

class FaqFragment : ScrollToolbarFragment() {

    override val scrollView get() = findCachedView(R.id.faqScrollView) as NestedScrollView?
    override val contentView get() = findCachedView(R.id.toolbar_wrapper) as RelativeLayout?

    override val scrollRange: Float get() = toolbarOffset
    /**
     * scrollRange returns this value.
     */
    private val toolbarOffset = 20 * q0_2.a

    override val alphaViews: List<View?> get() = listOf(
            findCachedView(R.id.toolbar_background),
            findCachedView(R.id.toolbar_shadow)
    )

    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var result: View? = viewCache?.get(id)
        // A cached null counts as a miss, so an absent id is searched again on every call.
        if (result == null) {
            // With no root view, this returns null and caches nothing.
            val rootView = view ?: return null
            result = rootView.findViewById(id)
            viewCache?.put(id, result)
        }
        return result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_faq, container, false)
    }

    override fun onResume() {
        super.onResume()
        SdkInitializer.initialize(SupercellId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        u_2.j(findCachedView(R.id.toolbar_tabs) as SubPageTabLayout?, "faq_topics_heading")

        val fragmentArguments = arguments
        // With no argument, the prefix is empty and headings must start with "_item_heading_".
        val itemPrefix: String = fragmentArguments?.getString("faqItemPrefix") ?: ""

        val localization = SupercellId.sharedServices.localization
        val store = localization.store

        // Cached strings are used whenever any exist; otherwise the active set supplies the keys.
        val locale = if (store.cachedStrings.size > 0) store.cachedStrings else store.activeStrings

        val keys = locale.keys

        // Used only to hide the separator on the first row.
        var index = 1

        val includedKeyPairs = keys.mapNotNull {
            val itemHeadingKey = "${itemPrefix}_item_heading_"
            if (it.startsWith(itemHeadingKey)) {
                // toInt throws NumberFormatException if the suffix is not a plain integer, e.g.
                // "faq_item_heading_2b".
                val keyNumber = it.removePrefix(itemHeadingKey).toInt()
                val itemDescriptionKey = "${itemPrefix}_item_description_$keyNumber"
                // A heading without a matching description is dropped.
                if (keys.contains(itemDescriptionKey)) {
                    return@mapNotNull Triple(keyNumber, it, itemDescriptionKey)
                }
            }
            return@mapNotNull null
        }.sortedWith(PairFirstComparator())

        for ((keyNumber, itemHeadingKey, itemDescriptionKey) in includedKeyPairs) {

            val linkKey = "${itemPrefix}_item_link_$keyNumber"
            // The link key is optional; when present, the description becomes clickable and opens
            // that URL.
            val itemDescription = localization.getString(linkKey)?.let { FaqLinkAction(it, this) }

            val isFirst = (index == 1)

            // The parent is passed for layout params only; the row is added explicitly on the next
            // line.
            val itemRow = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_faq_item, findCachedView(R.id.faq_content) as LinearLayout, false)
            (findCachedView(R.id.faq_content) as LinearLayout).addView(itemRow)

            val rowSeparator = itemRow.findViewById<View>(R.id.rowSeparator)
            // Separators go between rows, so the first row has none.
            rowSeparator.visibility = if (isFirst) View.GONE else View.VISIBLE

            val titleTextView = itemRow.findViewById<TextView>(R.id.titleTextView)
            titleTextView.setTextKey(itemHeadingKey, null)

            if (itemDescription != null) {
                itemRow.findViewById<TextView>(R.id.descriptionTextView).movementMethod = LinkMovementMethod.getInstance()
                itemRow.findViewById<TextView>(R.id.descriptionTextView).isLinksClickable = true
                itemRow.findViewById<TextView>(R.id.descriptionTextView).setClickableTextKey(itemDescriptionKey, ActionClickableSpan(itemDescription))
            } else {
                itemRow.findViewById<TextView>(R.id.descriptionTextView).setTextKey(itemDescriptionKey, null)
            }

            // An override text, if present, replaces the heading key given to the click listener.
            var itemKey = itemHeadingKey
            localization.getOverride(itemHeadingKey)?.let {
                itemKey = it
            }

            itemRow.findViewById<LinearLayout>(R.id.titleRow).setOnClickListener(FaqItemClickListener(itemRow, itemKey))

            itemRow.findViewById<ExpandableFrameLayout>(R.id.descriptionContainer).setOnStateChangeListener(FaqItemStateListener(this, itemRow))

            index++
        }

    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so cached views from the destroyed view are never returned for a new one.
        clearViewCache()
    }
}
