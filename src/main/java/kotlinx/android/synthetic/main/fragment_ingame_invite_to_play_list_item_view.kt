/*
 * Getters for one friend row of the invite-to-play list: picture, names, game icon and name, score
 * and invite button. Each one searches the row View it is called on, so an adapter gets the views
 * of exactly the row it binds.
 */
package kotlinx.android.synthetic.main.fragment_ingame_invite_to_play_list_item.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

// The views of layout/fragment_ingame_invite_to_play_list_item.xml that callers reach through the former Kotlin Android Extensions
// import kotlinx.android.synthetic.main.fragment_ingame_invite_to_play_list_item.view.*, looked up by id on the View that shows the layout.

internal val View.friendContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.friendContainer)!!
/**
 * The view under this id must be a ShapeableImageView, the declared type, and the !! throws if the
 * row lacks it.
 */
internal val View.friendImageView: ShapeableImageView get() = findViewById<ShapeableImageView>(R.id.friendImageView)!!
internal val View.friendNameLabel: TextView get() = findViewById<TextView>(R.id.friendNameLabel)!!
internal val View.friendPlayingNameLabel: TextView get() = findViewById<TextView>(R.id.friendPlayingNameLabel)!!
internal val View.gameIconView: ImageView get() = findViewById<ImageView>(R.id.gameIconView)!!
internal val View.gameNameContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.gameNameContainer)!!
/**
 * This is a fresh search on each read, so a binder that touches several of these views walks the
 * row's tree once per access.
 */
internal val View.inviteButton: WidthAdjustingMultilineButton get() = findViewById<WidthAdjustingMultilineButton>(R.id.inviteButton)!!
internal val View.scoreContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.scoreContainer)!!
internal val View.scoreIconView: ImageView get() = findViewById<ImageView>(R.id.scoreIconView)!!
internal val View.scoreTextView: TextView get() = findViewById<TextView>(R.id.scoreTextView)!!
