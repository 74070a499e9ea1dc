/*
 * Lists avatar portrait keys, loading each portrait from the "portraits.png" atlas through
 * AvatarAtlasBinder. It shows a checkmark and an outer ring on the row at selectedIndex. There is
 * no selectPosition method here. Instead, AvatarImageClickListener sets selectedIndex and notifies
 * rows itself before passing the key to onSelect.
 */
package app.profile.image

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.AvatarAtlasBinder
import app.ui.AvatarBackground
import app.ui.ThemePreset
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.SlideDirection

class AvatarImageAdapter(
    val context: Context,
    val onSelect: (String, SlideDirection) -> Unit
) : RecyclerView.Adapter<AvatarImageHolder>() {

    /**
     * Assigning a new list calls no notify method here, so the caller must refresh the adapter.
     */
    var items: List<String> = emptyList()
    /**
     * -1 means no portrait is selected.
     */
    var selectedIndex = -1

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AvatarImageHolder, position: Int) {
        val key = items[position]
        if (selectedIndex == position) {
            holder.itemView.findViewById<ImageView>(R.id.checkmark).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.checkmark)
                .startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce))

            holder.itemView.findViewById<ImageView>(R.id.image_outer_circle).visibility = View.VISIBLE
        } else {
            // Recycled holders may still be running a bounce from an earlier selected bind, so it
            // is cleared here.
            holder.itemView.findViewById<ImageView>(R.id.checkmark).clearAnimation()
            holder.itemView.findViewById<ImageView>(R.id.checkmark).visibility = View.INVISIBLE
            holder.itemView.findViewById<ImageView>(R.id.image_outer_circle).visibility = View.INVISIBLE
        }

        holder.itemView.setOnClickListener(AvatarImageClickListener(holder, key, this))

        // The image load starts on every bind, including the rebinds caused by a selection change.
        SupercellId.sharedServices.localeManager.loadImage(
            "portraits.png",
            AvatarAtlasBinder(
                ThemePreset(key, AvatarBackground(0, 0)),
                holder.itemView.findViewById<ShapeableImageView>(R.id.profile_image_list_item)
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarImageHolder {
        return AvatarImageHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.fragment_profile_image_editor_avatar_image_item,
                parent,
                false
            )
        )
    }
}
