/*
 * Sends every view this inflater makes through the shared chain. A ChainFactory installed as
 * Factory2 handles each tag: it asks the wrapped factory, or the class-name lookup, for the view
 * and lets the chain's inflaters see it. The cloning constructor copies the installed factory, so
 * inflaters made by cloneInContext route views the same way.
 */
package app.inflation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.xmlpull.v1.XmlPullParser
import app.inflater.FallbackViewCreator
import app.inflater.InflateRequest
import app.inflater.ViewInflaterChain
import app.ui.ErrorUtil

/**
 * The LayoutInflater of an InflaterContext: every view it creates passes through the shared
 * ViewInflaterChain (ErrorUtil.getSharedConfig), so the interceptors installed by
 * SupercellId.setupWithDelegate can bind text keys, images and styles.
 *
 * A factory set on it (AppCompat's) is wrapped: the factory makes the view when it can, else the
 * view is created here by its class name; the chain's inflaters then see the result. Without a
 * factory, the platform views (names without a package) go through [onCreateView], and the first
 * inflate sets the chain's own factory for the others. As the
 * platform's phone inflater does, a bare name is looked up in android.widget, android.webkit,
 * android.app and android.view.
 */
class ViewInflater(
        original: LayoutInflater,
        newContext: Context,
        @Suppress("UNUSED_PARAMETER") cloned: Boolean
) : LayoutInflater(original, newContext) {

    private val chain: ViewInflaterChain
        get() = ErrorUtil.getSharedConfig()

    override fun cloneInContext(newContext: Context): LayoutInflater = ViewInflater(this, newContext, true)

    override fun setFactory2(factory: Factory2) {
        // An existing ChainFactory is kept as it is, so no view passes through the chain twice.
        super.setFactory2(if (factory is ChainFactory) factory else ChainFactory(factory, this))
    }

    /** Without a factory, views named by their package would pass the chain by: the chain's own factory then makes them. */
    override fun inflate(parser: XmlPullParser, root: ViewGroup?, attachToRoot: Boolean): View {
        // setFactory2 also sets the plain factory, so later inflates find one and skip this step.
        if (factory == null) super.setFactory2(ChainFactory(null, this))
        return super.inflate(parser, root, attachToRoot)
    }

    /**
     * Reached for bare names that no factory handled. The fallback ignores the parent.
     */
    override fun onCreateView(parent: View?, name: String, attrs: AttributeSet?): View? =
            chain.inflate(InflateRequest(name, context, attrs, parent, FallbackViewCreator { _, n, c, a ->
                createByName(c, n, a)
            })).view

    /** Makes [name] as LayoutInflater would: platform views by their package, others by full name. */
    internal fun createByName(context: Context, name: String, attrs: AttributeSet?): View? {
        if (name.indexOf('.') >= 0) {
            // A dotted name is a full class name, so no prefix is added.
            return createView(context, name, null, attrs)
        }
        // The first package that has the class wins. For example, "WebView" fails in
        // android.widget and is found in android.webkit.
        for (prefix in PLATFORM_PREFIXES) {
            try {
                return createView(context, name, prefix, attrs)
            } catch (e: ClassNotFoundException) {
                // try the next package
            }
        }
        // Null when no package has the class.
        return null
    }

    private class ChainFactory(
            private val factory: Factory2?,
            private val inflater: ViewInflater
    ) : Factory2 {
        /**
         * The wrapped factory tries first, and when it returns null the class-name lookup makes
         * the view. attrs is non-null here, since this Factory2 entry always receives it.
         */
        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
                inflater.chain.inflate(InflateRequest(name, context, attrs, parent, FallbackViewCreator { p, n, c, a ->
                    factory?.onCreateView(p, n, c, a!!) ?: inflater.createByName(c, n, a)
                })).view

        /**
         * The Factory form has no parent, so it takes the same path with a null parent.
         */
        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
                onCreateView(null, name, context, attrs)
    }

    private companion object {
        val PLATFORM_PREFIXES = arrayOf("android.widget.", "android.webkit.", "android.app.", "android.view.")
    }
}
