/*
 * A plain view holder; the adapter looks up its child views by id on each bind.
 */
package app.profile.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AvatarImageHolder(view: View) : RecyclerView.ViewHolder(view)
