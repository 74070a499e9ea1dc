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

/**
 * Creates a view by its class name through the (Context, AttributeSet) constructor; null when the
 * class can't be found or built.
 */
object ReflectiveViewCreator : FallbackViewCreator {
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? =
            try {
                Class.forName(name).asSubclass(View::class.java)
                        .getConstructor(Context::class.java, AttributeSet::class.java)
                        .newInstance(context, attrs)
            } catch (e: Exception) {
                null
            }
}
