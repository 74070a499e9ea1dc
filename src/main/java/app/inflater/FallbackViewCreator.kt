/*
 * A single-method interface, so Kotlin lambdas can stand in for it. Null means no view was made.
 */
package app.inflater

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Makes the view when no inflater in the chain replaced the request: the LayoutInflater's own
 * creation step.
 */
fun interface FallbackViewCreator {
    fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View?
}

