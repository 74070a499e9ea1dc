/*
 * Two helpers: a character compare that can ignore case by checking upper then lower case, and
 * context addition that folds each added element in through PlusAccumulator.
 */
package app.coroutine.context

fun Char.charsEqualIgnoreCase(expected: Char, ignoreCase: Boolean): Boolean
{
    if (expected == this) return true
    if (!ignoreCase) return false
    if (expected.uppercaseChar().equals(this.uppercaseChar())) return true
    return expected.lowercaseChar().equals(this.lowercaseChar())
}

fun CoroutineContext.plusContext(context: CoroutineContext): CoroutineContext =
    if (context !== EmptyContext) context.fold(this, PlusAccumulator) else this
