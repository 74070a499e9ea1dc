/*
 * Each object holds a function that compiles a new Regex on every call.
 */
package app.image

/**
 * The patterns of tagged text segments that LinkTextBuilder turns into spans:
 * `[shown text]{url="https://…" highlight="1"}`. Group 1 is the shown text, group 2 the
 * attributes.
 */
internal object ComponentFactory {
    /**
     * `[Help]{url="x"}` gives "Help" and `url="x"`. A ']' in the text or a '}' in the attributes
     * stops the match.
     */
    val linkPatternInstance: () -> Regex = { Regex("\\[([^\\]]*)\\]\\{([^}]*)\\}") }
}

/** One attribute of a tagged segment: `name="value"`. Group 1 is the name, group 2 the value. */
internal object PageFactory {
    /**
     * A value cannot contain a quote.
     */
    val patternInstance: () -> Regex = { Regex("(\\w+)=\"([^\"]*)\"") }
}
