/*
 * Reads a reader's lines lazily, holding one read-ahead line in nextValue between hasNext and
 * next.
 */
package io.files

class LineIterator(private val sequence: LineSequence) : Iterator<String> {
    private fun readNextLine(): String? {
        val line = sequence.reader.readLine()
        // After the first null, the reader is never read again.
        done = (line == null)
        return line
    }

    var done: Boolean = false

    override fun hasNext(): Boolean {
        if (nextValue == null && !done) {
            nextValue = readNextLine()
        }
        return nextValue != null
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val answer = nextValue

        nextValue = null

        return answer!!
    }

    var nextValue: String? = null
}
