/*
 * Row click handler for the region list: it plays a button sound, reports the tapped region's code
 * to the dialog's listener and dismisses the dialog.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sound.SoundEffect
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class RegionClickListener(val holder: RegionViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        SupercellId.sharedServices.socketManager.play(SoundEffect.BUTTON_01)

        holder.fragment.let { f ->
            f.listener?.let { l ->
                val regionRoute = (f.findCachedView(R.id.list) as RecyclerView).adapter.let { adapter ->
                    (adapter as? RegionListAdapter)?.getItem(holder.adapterPosition)
                } as? RegionRoute

                // If the row can't be resolved to a RegionRoute, nothing is reported but the
                // dialog still closes. With no listener the dialog stays open.
                if (regionRoute != null) {
                    l.onRegionSelected(regionRoute.region.code)
                }

                holder.fragment.dismissWithAnimation()
            }
        }
    }

}
