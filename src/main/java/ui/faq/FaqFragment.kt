/*
 * Shows a list of expandable FAQ rows built from localization keys, and describes where the screen
 * sits in the app's back stack. BackStackEntry is keyed only by showProfile. From that flag,
 * screen size and orientation, it picks the head and navigation fragment classes and the insets.
 * Its getFragment passes the prefix "faq_topics_v2" as the faqItemPrefix argument. onViewCreated
 * reads that prefix, pairs heading and description keys that share a number, and inflates one row
 * per pair into faq_content. View lookups go through findCachedView, whose cache is cleared when
 * the view is destroyed.
 */
package ui.faq

import app.ui2.isLandscapeNotTablet
import android.os.Parcelable
import app.ui2.isSmallScreen
import android.os.Parcel
import app.authentication.AuthenticationHeadFragment
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.ui.addStringArgument
import app.ui2.AccountFragment
import app.ui2.AddFriendsTabletFragment
import app.ui2.BaseFragment
import app.ui2.HeadFragment
import app.ui2.HeadNotLoggedInFragment
import shared.NavigationBackFragment
import shared.PhoneNavigationFragment
import app.ui2.ScrollToolbarFragment
import shared.SmallProfileFragment
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.ui.ActionClickableSpan
import com.android.billingclient.api.DisplayDensity
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.ExpandableFrameLayout
import com.sellerex.id.view.SubPageTabLayout
import java.util.HashMap
import app.image.setTextKey
import app.image.setClickableTextKey

class FaqFragment : ScrollToolbarFragment() {

    /**
     * Back stack record for this screen; showProfile is its only state, so parceling, equality and
     * every layout choice below depend on that flag alone.
     */
    class BackStackEntry(val showProfile: Boolean): BackStack.Entry(), KParcelable {
        override val fragmentClass: Class<out ScrollToolbarFragment> = FaqFragment::class.java

        override val retainOnBack = true

        /**
         * Chooses the head fragment: landscape non-tablet picks HeadFragment or
         * AuthenticationHeadFragment by showProfile; otherwise, with showProfile, a small screen
         * gets SmallProfileFragment and a larger one AccountFragment; every remaining case (not
         * landscape, no profile) gets HeadNotLoggedInFragment.
         */
        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            return if (mainActivity.resources.isLandscapeNotTablet() && showProfile) {
                HeadFragment::class.java
            } else if (isLandscapeNotTablet(mainActivity.resources) && !showProfile) {
                AuthenticationHeadFragment::class.java
            } else if (isSmallScreen(mainActivity.resources) && showProfile) {
                SmallProfileFragment::class.java
            } else if (!isSmallScreen(mainActivity.resources) && showProfile) {
                AccountFragment::class.java
            } else {
                HeadNotLoggedInFragment::class.java
            }
        }

        /**
         * Only landscape non-tablet layouts vary by showProfile; every other layout uses
         * PhoneNavigationFragment.
         */
        override fun getNavigationClass(activity: MainActivity): Class<out BaseFragment> {
            return if (activity.resources.isLandscapeNotTablet()) {
                if (showProfile) AddFriendsTabletFragment::class.java else NavigationBackFragment::class.java
            } else PhoneNavigationFragment::class.java
        }

        /**
         * The prefix set here is what onViewCreated reads back to find the FAQ keys, so the two
         * strings must match.
         */
        override fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            return super.getFragment(mainActivity).also { it.addStringArgument("faqItemPrefix", "faq_topics_v2") }
        }

        /**
         * Adds a fixed height to totalInset: 64 on small screens, 150 otherwise, multiplied by
         * DisplayDensity.scale and passed through q0_2.i; with a scale of 2 the values passed are
         * 128 or 300.
         */
        override fun getContentTop(mainActivity: MainActivity, baseInset: Int, totalInset: Int, statusBarInset: Int): Int {
            return totalInset + (if (isSmallScreen(mainActivity.resources))
                androidx.lifecycle.q0_2.i(64 * com.android.billingclient.api.DisplayDensity.scale)
            else
                androidx.lifecycle.q0_2.i(150 * com.android.billingclient.api.DisplayDensity.scale))
        }

        /**
         * Without a profile head the content gets no top inset; with one it uses HeadFragment's
         * calculation.
         */
        override fun getTopInset(mainActivity: MainActivity, baseInset: Int, totalInset: Int, statusBarInset: Int): Int {
            return if (showProfile) HeadFragment.getTopInset(baseInset, totalInset, statusBarInset) else 0
        }

        /**
         * Falls back to the default offset when no profile head is shown.
         */
        override fun getSheetOffset(mainActivity: MainActivity, baseInset: Int, totalInset: Int, statusBarInset: Int): Int {
            return if (showProfile) HeadFragment.getSheetOffset(baseInset, totalInset, statusBarInset) else super.getSheetOffset(mainActivity, baseInset, totalInset, statusBarInset)
        }

        override fun isNavigationVisible(activity: MainActivity): Boolean {
            // Navigation is hidden only when the landscape-phone check passes and showProfile is true.
            // hasBackButton below is true only when that check passes and showProfile is false.
            return activity.resources.isLandscapeNotTablet().not() || showProfile.not()
        }

        override fun hasBackButton(activity: MainActivity): Boolean {
            return activity.resources.isLandscapeNotTablet() && showProfile.not()
        }

        /**
         * Writes a single int, 1 or 0, which CREATOR reads back as showProfile (any nonzero value
         * means true).
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (showProfile) 1 else 0)
        }

        override fun toString(): String {
            return "BackStackEntry(showProfile=$showProfile)"
        }

        /**
         * Two entries are equal exactly when their flags match, and hashCode below returns 1 or 0
         * to stay consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackStackEntry) return false

            return showProfile == other.showProfile
        }

        override fun hashCode(): Int {
            return if (showProfile) 1 else 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = object : Parcelable.Creator<BackStackEntry> {
                // Must read the same single int that writeToParcel writes, in the same order.
                override fun createFromParcel(parcel: Parcel) = BackStackEntry(parcel.readInt() != 0)

                override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
            }
        }
    }

    /**
     * Both views come through the cache, so they are null until the fragment's view exists.
     */
    override fun getScrollView() = findCachedView(R.id.faqScrollView) as NestedScrollView?
    override fun getContentView() = findCachedView(R.id.toolbar_wrapper) as RelativeLayout?

    override fun getScrollRange(): Float = toolbarOffset
    /**
     * Scroll range for the toolbar fade: 20 scaled by density, e.g. 60f at a scale of 3.
     */
    private val toolbarOffset = 20 * DisplayDensity.scale

    /**
     * listOfNotNull drops either view if it cannot be found, so the list may hold fewer than two
     * entries.
     */
    override fun getAlphaViews(): List<View> = listOfNotNull(
            findCachedView(R.id.toolbar_background),
            findCachedView(R.id.toolbar_shadow)
    )

    /**
     * Maps view ids to looked-up views; created lazily and cleared in onContentReset.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the cached view if one is present, otherwise searches the current root view and
     * stores the result. A null result is stored too, but since a stored null reads the same as a
     * missing entry, that id is searched again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var result: View? = viewCache?.get(id)
        if (result == null) {
            // Before onCreateView or after the view is destroyed there is no root to search, so
            // null is returned and nothing is cached.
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
        // Records a screen view each time the fragment resumes, using the class's simple name.
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        u_2.j(findCachedView(R.id.toolbar_tabs) as SubPageTabLayout?, "faq_topics_heading")

        val fragmentArguments = arguments
        // A missing argument gives an empty prefix instead of failing.
        val itemPrefix: String = fragmentArguments?.getString("faqItemPrefix") ?: ""

        val localization = SupercellId.sharedServices.localeManager
        val store = localization.localization

        // Uses cachedStrings when it has any entries, otherwise activeStrings; only the key set is
        // used below.
        val locale = if (store.cachedStrings.size > 0) store.cachedStrings else store.activeStrings

        val keys = locale.keys

        var index = 1

        // Builds a (number, heading key, description key) triple for each heading that has a
        // matching description, then sorts the triples with PairFirstComparator, so rows follow
        // that order rather than map order. For example, "faq_topics_v2_item_heading_3" together
        // with "faq_topics_v2_item_description_3" yields (3, heading, description); a heading
        // without its description is dropped.
        val includedKeyPairs = keys.mapNotNull {
            val itemHeadingKey = "${itemPrefix}_item_heading_"
            if (it.startsWith(itemHeadingKey)) {
                // The text after the heading prefix must parse as an Int; toInt throws on anything
                // else.
                val keyNumber = it.removePrefix(itemHeadingKey).toInt()
                val itemDescriptionKey = "${itemPrefix}_item_description_$keyNumber"
                if (keys.contains(itemDescriptionKey)) {
                    return@mapNotNull Triple(keyNumber, it, itemDescriptionKey)
                }
            }
            return@mapNotNull null
        }.sortedWith(PairFirstComparator())

        for ((keyNumber, itemHeadingKey, itemDescriptionKey) in includedKeyPairs) {

            val linkKey = "${itemPrefix}_item_link_$keyNumber"
            // The optional link key uses the same number; when it resolves to a string, the
            // description becomes clickable with a FaqLinkAction.
            val itemDescription = localization.getString(linkKey)?.let { FaqLinkAction(it, this) }

            // Only the first row hides its separator, so no line appears above the list.
            val isFirst = (index == 1)

            // Inflating against faq_content supplies layout params without attaching; the row is
            // then added explicitly, once per triple.
            val itemRow = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_faq_item, findCachedView(R.id.faq_content) as LinearLayout, false)
            (findCachedView(R.id.faq_content) as LinearLayout).addView(itemRow)

            val rowSeparator = itemRow.findViewById<View>(R.id.rowSeparator)
            rowSeparator.visibility = if (isFirst) View.GONE else View.VISIBLE

            val titleTextView = itemRow.findViewById<TextView>(R.id.titleTextView)
            titleTextView.setTextKey(itemHeadingKey, null)

            // LinkMovementMethod and linksClickable are needed for the ActionClickableSpan to
            // react to taps.
            if (itemDescription != null) {
                itemRow.findViewById<TextView>(R.id.descriptionTextView).movementMethod = LinkMovementMethod.getInstance()
                itemRow.findViewById<TextView>(R.id.descriptionTextView).linksClickable = true
                itemRow.findViewById<TextView>(R.id.descriptionTextView).setClickableTextKey(itemDescriptionKey, ActionClickableSpan(itemDescription))
            } else {
                itemRow.findViewById<TextView>(R.id.descriptionTextView).setTextKey(itemDescriptionKey, null)
            }

            // The heading's English text, if present, replaces the heading key given to the click listener.
            var itemKey = itemHeadingKey
            localization.getEnglishString(itemHeadingKey)?.let {
                itemKey = it
            }

            // The listener receives the row and the key chosen above, not the localized text.
            itemRow.findViewById<LinearLayout>(R.id.titleRow).setOnClickListener(FaqItemClickListener(itemRow, itemKey))

            // Each row's expandable container reports state changes together with this fragment
            // and its row.
            itemRow.findViewById<ExpandableFrameLayout>(R.id.descriptionContainer).setOnStateChangeListener(FaqItemStateListener(this, itemRow))

            index++
        }

    }

    /**
     * Clears the cache so no view from a previous hierarchy is returned after the view is rebuilt.
     */
    override fun onContentReset() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, so lookups made during it can still use the cache.
        onContentReset()
    }
}
