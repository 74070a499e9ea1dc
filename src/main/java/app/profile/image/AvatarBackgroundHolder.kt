/*
 * Wraps an inflated background item view, exposing it as rootView for binding.
 */
package app.profile.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AvatarBackgroundHolder(
    val rootView: View
) : RecyclerView.ViewHolder(rootView)
