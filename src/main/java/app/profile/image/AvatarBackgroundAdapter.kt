/*
 * Shows avatar background swatches as oval gradients and marks the row at selectedIndex. Each
 * bound row gets an AvatarBackgroundClickListener, which calls selectPosition and then passes the
 * item to onSelect. selectPosition moves the mark by rebinding only the old and new rows.
 */
package app.profile.image

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.AvatarBackground
import com.sellerex.id.R
import com.sellerex.id.view.SlideDirection

class AvatarBackgroundAdapter(
    val context: Context,
    val onSelect: (AvatarBackground, SlideDirection) -> Unit
) : RecyclerView.Adapter<AvatarBackgroundHolder>() {

    /**
     * Assigning a new list calls no notify method here, so the caller must refresh the adapter.
     */
    var items: List<AvatarBackground> = emptyList()
    /**
     * -1 means no row is selected; each bind compares this value with the row's position.
     */
    var selectedIndex = -1

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AvatarBackgroundHolder, position: Int) {
        val item = items[position]

        // A new diagonal gradient is built on every bind, running from startColor at the top-left
        // to endColor at the bottom-right.
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(item.startColor, item.endColor)
        )

        gradient.shape = GradientDrawable.OVAL

        holder.rootView.findViewById<ImageView>(R.id.background_image).background = gradient

        // Holders are recycled, so the other branch clears any bounce that is still running from
        // an earlier selected bind. It also hides the marks.
        if (selectedIndex == position) {
            holder.itemView.findViewById<ImageView>(R.id.background_selected).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.background_selected)
                .startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce))

            holder.itemView.findViewById<ImageView>(R.id.background_outer_circle).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.background_selected).clearAnimation()
            holder.itemView.findViewById<ImageView>(R.id.background_selected).visibility = View.INVISIBLE
            holder.itemView.findViewById<ImageView>(R.id.background_outer_circle).visibility = View.INVISIBLE
        }

        // Each listener keeps this holder, so on click it reads the holder's current
        // adapterPosition rather than the position it was bound at.
        holder.itemView.setOnClickListener(AvatarBackgroundClickListener(holder, item, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarBackgroundHolder {
        return AvatarBackgroundHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.fragment_profile_image_editor_avatar_background_item,
                parent,
                false
            )
        )
    }

    /**
     * Example: with 2 selected, selectPosition(5) rebinds row 2, which hides its mark, and row 5,
     * which shows it. When the previous value is -1, only the new row is rebound.
     */
    fun selectPosition(position: Int) {
        val previousIndex = selectedIndex
        selectedIndex = position

        if (previousIndex >= 0) {
            notifyItemChanged(previousIndex)
        }

        notifyItemChanged(position)
    }
}
