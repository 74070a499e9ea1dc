/*
 * Row holder for the region list that inflates one item, keeps its name, selection and flag views,
 * and attaches a RegionClickListener that knows the owning dialog.
 */
package app.ui2

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R

class RegionViewHolder(val fragment: RegionListDialog, inflater: LayoutInflater, parent: RecyclerView)
    : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.fragment_region_list_dialog_item, parent, false)
) {

    //region fields

    val countryName: TextView = itemView.findViewById(R.id.region_name_and_country_code)

    val selectedIcon: ImageView = itemView.findViewById(R.id.region_selected)

    val flagIcon: ImageView = itemView.findViewById(R.id.region_flag)

    /** [flagIcon] under the name the flag loader uses. */
    val flag: ImageView
        get() = flagIcon

    //endregion

    //region init

    init {
        itemView.setOnClickListener(RegionClickListener(holder = this))
        // RegionClickListener plays its own button sound, so the platform click sound is turned
        // off to avoid playing two sounds.
        itemView.isSoundEffectsEnabled = false
    }

    //endregion

}
