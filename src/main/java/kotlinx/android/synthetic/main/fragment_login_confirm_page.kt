/*
 * Getters for the login confirm page: title, subtitle and info text, illustration, contact and
 * game-account details, and the OK and cancel buttons. Each one is found in the fragment's view on
 * every read. It is valid only while that view exists, and the !! throws when the page's layout
 * lacks the id.
 */
package kotlinx.android.synthetic.main.fragment_login_confirm_page

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton

// The views of layout/fragment_login_confirm_page.xml that callers reach through the former Kotlin Android Extensions
// import kotlinx.android.synthetic.main.fragment_login_confirm_page.*, looked up by id on the Fragment that shows the layout.

internal val Fragment.cancelButton: WidthAdjustingMultilineButton get() = requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton)!!
internal val Fragment.contactDetailLabel: TextView get() = requireView().findViewById<TextView>(R.id.contactDetailLabel)!!
internal val Fragment.gameAccountContainer: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.gameAccountContainer)!!
internal val Fragment.illustrationImageView: ImageView get() = requireView().findViewById<ImageView>(R.id.illustrationImageView)!!
internal val Fragment.infoTextView: TextView get() = requireView().findViewById<TextView>(R.id.infoTextView)!!
/**
 * The enter-email and game-connected pages also declare an okButton getter with the same receiver
 * and type. Star-importing two of these packages into one file makes the name ambiguous.
 */
internal val Fragment.okButton: WidthAdjustingMultilineButton get() = requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)!!
internal val Fragment.subtitleTextView: TextView get() = requireView().findViewById<TextView>(R.id.subtitleTextView)!!
/**
 * systemImageView and the three system labels share their names and ids with the game-connected
 * page's getters, so both pages read the same R.id values.
 */
internal val Fragment.systemImageView: ImageView get() = requireView().findViewById<ImageView>(R.id.systemImageView)!!
internal val Fragment.systemLevelLabel: TextView get() = requireView().findViewById<TextView>(R.id.systemLevelLabel)!!
internal val Fragment.systemNameLabel: TextView get() = requireView().findViewById<TextView>(R.id.systemNameLabel)!!
internal val Fragment.systemNicknameLabel: TextView get() = requireView().findViewById<TextView>(R.id.systemNicknameLabel)!!
internal val Fragment.titleTextView: TextView get() = requireView().findViewById<TextView>(R.id.titleTextView)!!
