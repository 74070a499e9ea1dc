/*
 * Backs a RecyclerView of phone regions. A lazy list of every region is computed once, and
 * headerItems filters it by filterText. RegionListProvider turns the result into titled sections,
 * which buildItems flattens into rows. Rows are either TitledRoute headers (view type 0) or
 * RegionRoute regions (type 1), each bound to its own holder, and flags load asynchronously on
 * every bind. Setting filterText rebuilds the rows at once, but the RecyclerView only sees them
 * after the caller notifies it.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.SmsRegionList
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.util.Region
import java.util.Locale

/**
 * The rows of a [RegionListDialog]: a title row for each initial followed by its regions, sorted
 * by name, and the "current location" section (RegionListProvider builds the sections). Only the
 * regions whose name, code or calling code contain [filterText] are listed. A region tap reports
 * the region's code to [listener]'s host (RegionClickListener).
 */
class RegionListAdapter(
    @JvmField val listener: RegionListDialog,
    private val currentRegion: String?,
    private val selectedRegion: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every region a phone number can be entered for: the SMS regions libphonenumber supports
     * (all it supports when the remote list is missing), named in the panel's language.
     */
    private val regions: List<Region> by lazy {
        val phoneNumbers = PhoneNumberUtil.getInstance()
        // Upper-cased with a fixed locale so a remote "gb" matches libphonenumber's "GB" whatever
        // the device locale.
        val smsRegions = SmsRegionList.smsRegions().map { it.uppercase(Locale.ENGLISH) }.toSet()
        // An empty remote list keeps every supported region; otherwise only codes found in both
        // lists stay.
        val codes = phoneNumbers.supportedRegions.filter { smsRegions.isEmpty() || it in smsRegions }
        val locale = SupercellId.sharedServices.configuration.locale
        val collator = SupercellId.sharedServices.configuration.collator
        // Names come from the panel's locale. The configuration's collator then orders them by
        // that language's rules rather than by raw character codes.
        codes.map { code ->
            val name = Locale("", code).getDisplayCountry(locale).ifEmpty { code }
            // getCountryCodeForRegion gives the calling code, for example 44 for GB.
            Region(phoneNumbers.getCountryCodeForRegion(code), name, code)
        }.sortedWith { a, b -> collator.compare(a.name, b.name) }
    }

    /** The search text; the caller notifies the change. */
    var filterText: String = ""
        set(value) {
            field = value
            // items is rebuilt right away, so getItem and getItemCount already reflect the new
            // text before any notify call.
            items = buildItems()
        }

    /** The regions listed under the current filter, in name order. */
    val headerItems: List<Region>
        get() {
            // Surrounding spaces are ignored. For example, "4" matches every region whose "+code"
            // contains a 4, such as +44. "gb" matches the code GB, but "g" matches only names
            // containing a g.
            val text = filterText.trim()
            if (text.isEmpty()) return regions
            return regions.filter { region ->
                region.name?.contains(text, ignoreCase = true) == true ||
                        region.code.equals(text, ignoreCase = true) ||
                        "+${region.countryCode}".contains(text)
            }
        }

    /**
     * Declared after filterText, so the text is already initialised when buildItems first runs
     * during construction.
     */
    private var items: List<ListItem> = buildItems()

    /**
     * Each section comes back as a Pair of a title and a route list. The title row goes first,
     * then its routes, so (A, [Argentina, Austria]) gives three rows. The casts throw
     * ClassCastException on any other shape.
     */
    private fun buildItems(): List<ListItem> =
        RegionListProvider(this, currentRegion).invoke().flatMap { section ->
            val (title, routes) = section as Pair<*, *>
            listOf(title as ListItem) + (routes as List<*>).map { it as ListItem }
        }

    /** The row at [position], or null outside the list. */
    fun getItem(position: Int): ListItem? = items.getOrNull(position)

    /** 0 for a title row, 1 for a region row (and for positions outside the list). */
    fun headerType(position: Int): Int = if (getItem(position) is TitledRoute) 0 else 1

    override fun getItemCount(): Int = items.size

    /**
     * The type also picks the holder in onCreateViewHolder: 0 inflates a header, and any other
     * value a region row.
     */
    override fun getItemViewType(position: Int): Int = headerType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            HeaderViewHolder(inflater.inflate(R.layout.fragment_region_list_dialog_header, parent, false))
        } else {
            // The parent passed to onCreateViewHolder is the RecyclerView itself, so the cast
            // holds. The holder gets the dialog so its taps can reach it.
            RegionViewHolder(listener, inflater, parent as RecyclerView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A holder is bound only when it matches its row's type; otherwise it keeps what it showed
        // before.
        if (holder is HeaderViewHolder && item is TitledRoute) {
            holder.title.text = item.title
        } else if (holder is RegionViewHolder && item is RegionRoute) {
            val region = item.region
            // For example, this shows "United Kingdom (+44)".
            holder.countryName.text = "${region.name} (+${region.countryCode})"
            // The comparison ignores case, so a selectedRegion of "gb" still marks GB. INVISIBLE
            // keeps the icon's space, so the names stay aligned.
            holder.selectedIcon.visibility =
                if (region.code.equals(selectedRegion, ignoreCase = true)) View.VISIBLE else View.INVISIBLE
            // Cleared first because holders are recycled; otherwise the previous row's flag would
            // show until the new one loads.
            holder.flag.setImageDrawable(null)
            // Each bind starts a new load of the flag sheet. FlagImageCallback receives the holder
            // and item so it can place the flag for this row.
            SupercellId.sharedServices.localeManager.loadImage(
                "regionFlags.png",
                FlagImageCallback(holder.itemView.context, this, holder, item)
            )
        }
    }

    /** A section title row. */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder rather than on every bind.
         */
        val title: TextView = view.findViewById(R.id.region_header_title)
    }
}
