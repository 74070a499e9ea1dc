package app.text

/** Builds the bidi formatter of a text direction (AndroidX BidiFormatter.Builder). */
typealias FormatterBuilder = androidx.core.text.BidiFormatter.Builder
