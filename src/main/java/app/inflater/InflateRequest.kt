/*
 * Carries the inputs of one view inflation: a tag name, a context, optional attributes and parent,
 * and a fallback creator.
 */
package app.inflater

import android.content.Context
import android.util.AttributeSet
import android.view.View

data class InflateRequest(val name: String, val context: Context, val attrs: AttributeSet?, val parent: View?,
                          val fallbackViewCreator: FallbackViewCreator) {

    /**
     * Builds a request with no parent.
     */
    constructor(name: String, context: Context, attrs: AttributeSet?, fallbackViewCreator: FallbackViewCreator) :
            this(name, context, attrs, null, fallbackViewCreator)
}
