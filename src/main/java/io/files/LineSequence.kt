/*
 * Lines of one reader; its iterators share it, so each line comes once.
 */
package io.files

import java.io.BufferedReader

public class LineSequence(val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> {
        return LineIterator(this)
    }
}
