/*
 * Appends text to a SpannableStringBuilder and attaches spans to exactly the range just appended.
 * The two wrappers build their span and flag pairs and pass them to appendWithSpans.
 */
package com.android.billingclient.api

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.ui.CustomTypefaceSpan

/**
 * Appends text to a SpannableStringBuilder with spans that cover exactly the appended part.
 */
object SpanAppender {

    /** Appends the text in the given typeface and colour. */
    @JvmStatic
    fun appendStyled(builder: SpannableStringBuilder, text: CharSequence, typeface: Typeface, color: Int): SpannableStringBuilder =
        appendWithSpans(builder, text, CustomTypefaceSpan(typeface) to Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            ForegroundColorSpan(color) to Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    /** Appends the text with one span and its flags. */
    @JvmStatic
    fun appendWithSpan(builder: SpannableStringBuilder, text: CharSequence, span: Any, flags: Int): SpannableStringBuilder =
        appendWithSpans(builder, text, span to flags)

    /** Appends the text with each span paired with its flags. */
    @JvmStatic
    fun appendWithSpans(builder: SpannableStringBuilder, text: CharSequence, vararg spans: Pair<Any, Int>): SpannableStringBuilder {
        // The start is taken before appending. With "ab" already in the builder and "cde"
        // appended, each span covers 2 to 5.
        val start = builder.length
        builder.append(text)
        for ((span, flags) in spans) {
            // With SPAN_EXCLUSIVE_EXCLUSIVE, as appendStyled uses, text appended later stays
            // outside these spans.
            builder.setSpan(span, start, builder.length, flags)
        }
        return builder
    }
}
