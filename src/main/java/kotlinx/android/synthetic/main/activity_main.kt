/*
 * Typed view getters on Activity for the main layout's ids. Each read calls findViewById anew with
 * no caching, and the !! throws NullPointerException when the id is absent from the current
 * content, such as before setContentView.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.view.RootFrameLayout

// The views of layout/activity_main.xml that callers reach through the former Kotlin Android Extensions
// import kotlinx.android.synthetic.main.activity_main.*, looked up by id on the Activity that shows the layout.

internal val Activity.body: FrameLayout get() = findViewById<FrameLayout>(R.id.body)!!
/**
 * The types must match the layout, and a different view class at an id throws ClassCastException
 * when used.
 */
internal val Activity.close_panel: ImageButton get() = findViewById<ImageButton>(R.id.close_panel)!!
internal val Activity.envTextView: TextView get() = findViewById<TextView>(R.id.envTextView)!!
internal val Activity.head: FrameLayout get() = findViewById<FrameLayout>(R.id.head)!!
internal val Activity.head_background: View get() = findViewById<View>(R.id.head_background)!!
internal val Activity.navigation: FrameLayout get() = findViewById<FrameLayout>(R.id.navigation)!!
internal val Activity.panel: FrameLayout get() = findViewById<FrameLayout>(R.id.panel)!!
internal val Activity.root_layout: RootFrameLayout get() = findViewById<RootFrameLayout>(R.id.root_layout)!!
