/*
 * Post-processes each inflated view by reading custom key attributes from the raw layout
 * attributes and applying them to the view. The rest of the chain runs first, so the view already
 * exists. Text and hint keys go to TextView and EditText, and a source key and fade-in flag go to
 * ImageView. Each handled view is tagged so a later pass skips it, and the result is rebuilt with
 * the same view.
 */
package app.image

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.sellerex.id.R
import app.inflater.InflateResult
import app.inflater.ViewInflater
import app.interceptor.ChainedInflater

class RemoteResourceInterceptor : ViewInflater {

    override fun inflate(chain: ChainedInflater): InflateResult {
        val result = chain.proceed(chain.request())
        val v = result.view
        val context = result.context
        val attrs = result.attrs
        v?.let {
            val tagId = R.id.remoteresources_tag_id
            when (it.getTag(tagId)) {
                true -> {
                    // Do nothing.
                }
                else -> {
                    when (it) {
                        is TextView -> {
                            // Attributes are read by bare entry name with a null namespace rather
                            // than by resource id.
                            val textKeyAttr = context.resources.getResourceEntryName(R.attr.textKey)
                            attrs?.getAttributeValue(null, textKeyAttr)?.let { key ->
                                it.setTextKey(key, null)
                            }

                            // EditText extends TextView, so it reaches this branch and also takes
                            // a hint key.
                            it.let { v ->
                                if (v is EditText) {
                                    val hintKeyAttr =
                                        context.resources.getResourceEntryName(R.attr.hintKey)
                                    attrs?.getAttributeValue(null, hintKeyAttr)?.let {
                                        v.setHintKey(it)
                                    }
                                }
                            }
                        }
                        is ImageView -> {
                            val srcKeyAttr = context.resources.getResourceEntryName(R.attr.srcKey)

                            // A value above 0 is a string resource reference, resolved with
                            // getString; otherwise the literal attribute text is used. Example:
                            // srcKey="@string/x" gives its id, while srcKey="logo" gives -1 and
                            // the text logo.
                            var keyRef = attrs?.getAttributeResourceValue(null, srcKeyAttr, -1) ?: -1

                            var key = (if (keyRef > 0) {
                                context.getString(keyRef)
                            } else
                                attrs?.getAttributeValue(null, srcKeyAttr))

                            if (key.isNullOrEmpty()) { // fall back to the styled attribute
                                val styled = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.srcKey))
                                key = try {
                                    styled.getString(0)?.takeIf { it.isNotEmpty() }
                                } finally {
                                    // recycle runs in finally, so the TypedArray is released even
                                    // when reading throws.
                                    styled.recycle()
                                }
                            }

                            val fadeInAttr =
                                context.resources.getResourceEntryName(R.attr.fadeInExternalDrawable)
                            val fadeIn = attrs?.getAttributeBooleanValue(null, fadeInAttr, false)
                                ?: false

                            key?.let { srcKey ->
                                it.setSrcKey(srcKey, fadeIn)
                            }

                        }
                    }
                    // The tag is set on every non-null view, including types that neither branch
                    // handles.
                    it.setTag(tagId, true)
                }
            }
        }
        val builder = result.toRequest()
        builder.setView(v)
        return builder.build()
    }
}
