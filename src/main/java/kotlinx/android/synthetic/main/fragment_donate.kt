/*
 * Getters for the donate screen's friend list, progress bar, tab strip and toolbar frame, each
 * looked up again in the fragment's view on every read.
 */
package kotlinx.android.synthetic.main.fragment_donate

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sellerex.id.R
import com.sellerex.id.view.ProgressBar
import com.sellerex.id.view.SubPageTabLayout

// The views of layout/fragment_donate.xml that callers reach through the former Kotlin Android Extensions
// import kotlinx.android.synthetic.main.fragment_donate.*, looked up by id on the Fragment that shows the layout.

internal val Fragment.friendsList: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.friendsList)!!
/**
 * requireView throws while the fragment has no view, that is before onCreateView returns or after
 * onDestroyView, so read these only in between.
 */
internal val Fragment.progressBar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)!!
internal val Fragment.toolbar_tabs: SubPageTabLayout get() = requireView().findViewById<SubPageTabLayout>(R.id.toolbar_tabs)!!
internal val Fragment.toolbar_wrapper: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.toolbar_wrapper)!!
