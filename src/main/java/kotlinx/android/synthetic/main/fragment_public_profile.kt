/*
 * Getters for the public profile screen: online and profile status views, the picture with its
 * frame, shadow and background, the name and tag, the content frame, the progress bar, the tab
 * strip and pager, and the toolbar frame. Every read runs requireView().findViewById again, so
 * none of them works after onDestroyView, and the !! turns a missing id into a
 * NullPointerException. The names keep the layout's own id spellings, snake case included.
 */
package kotlinx.android.synthetic.main.fragment_public_profile

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.FlowPager
import com.sellerex.id.R
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.view.ProgressBar
import com.sellerex.id.view.SubPageTabLayout
import com.sellerex.id.view.WidthAdjustingMultilineTextView

// The views of layout/fragment_public_profile.xml that callers reach through the former Kotlin Android Extensions
// import kotlinx.android.synthetic.main.fragment_public_profile.*, looked up by id on the Fragment that shows the layout.

internal val Fragment.online_status_indicator: ImageView get() = requireView().findViewById<ImageView>(R.id.online_status_indicator)!!
internal val Fragment.online_status_text: TextView get() = requireView().findViewById<TextView>(R.id.online_status_text)!!
internal val Fragment.profile_container: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.profile_container)!!
internal val Fragment.profile_container_background: View get() = requireView().findViewById<View>(R.id.profile_container_background)!!
internal val Fragment.profile_container_shadow: View get() = requireView().findViewById<View>(R.id.profile_container_shadow)!!
/**
 * The layout must declare a ShapeableImageView here; a plain ImageView under this id does not fit
 * the declared type.
 */
internal val Fragment.profile_image: ShapeableImageView get() = requireView().findViewById<ShapeableImageView>(R.id.profile_image)!!
internal val Fragment.profile_image_container: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.profile_image_container)!!
/**
 * WidthAdjustingMultilineTextView is the app's own text view, and the layout has to use that class
 * for this id.
 */
internal val Fragment.profile_name: WidthAdjustingMultilineTextView get() = requireView().findViewById<WidthAdjustingMultilineTextView>(R.id.profile_name)!!
internal val Fragment.profile_status_button: Button get() = requireView().findViewById<Button>(R.id.profile_status_button)!!
internal val Fragment.profile_status_image: ImageView get() = requireView().findViewById<ImageView>(R.id.profile_status_image)!!
internal val Fragment.profile_status_indicator: ImageView get() = requireView().findViewById<ImageView>(R.id.profile_status_indicator)!!
internal val Fragment.profile_status_text: TextView get() = requireView().findViewById<TextView>(R.id.profile_status_text)!!
internal val Fragment.profile_tag: TextView get() = requireView().findViewById<TextView>(R.id.profile_tag)!!
internal val Fragment.public_profile_content: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.public_profile_content)!!
/**
 * Unlike fragment_donate's progressBar, this getter uses its own id, public_profile_progress_bar,
 * so the two getters find different views.
 */
internal val Fragment.public_profile_progress_bar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.public_profile_progress_bar)!!
internal val Fragment.tab_container: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.tab_container)!!
/**
 * FlowPager comes from the androidx.viewpager.widget package here, and the layout must use that
 * same class.
 */
internal val Fragment.tab_pager: FlowPager get() = requireView().findViewById<FlowPager>(R.id.tab_pager)!!
internal val Fragment.tabs: SubPageTabLayout get() = requireView().findViewById<SubPageTabLayout>(R.id.tabs)!!
/**
 * It has the same name, receiver and id as fragment_donate's toolbar_wrapper, so star-importing
 * both packages in one file makes the name ambiguous.
 */
internal val Fragment.toolbar_wrapper: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.toolbar_wrapper)!!
