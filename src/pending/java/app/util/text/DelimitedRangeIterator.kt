package app.util.text

private class DelimitedRangeIterator(private val splitter: TextSplitter) : Iterator<IntRange> {
    // State of the iteration:
    //   -1 : Not ready (nextRange variable is not yet calculated, nextState should be calculated)
    //    0 : No more items (nextRange variable is null, iteration is over)
    //    1 : Next found   (nextRange contains the next found range)
    private var state: Int = -1

    // The startIndex of the next range, updated after the current range had been requested
    private var currentStartIndex: Int = splitter.startIndex.coerceIn(0, splitter.input.length)

    // The next startIndex of the possible next range
    private var nextSearchIndex: Int = currentStartIndex

    // The range of the next result, calculated in advance
    private var nextRange: IntRange? = null

    // How many matches were found
    private var counter: Int = 0

    private fun calcNext() {

        // Just return the empty result of nextSearchIndex was set to -1 at the end of the last iteration
        if (nextSearchIndex < 0) {
            state = 0
            nextRange = null
        } else {

            // When limit is positive, the limit-th range runs to the end of the input. For
            // example, limit 2 on "a,b,c" gives 0..0 and then 2..4. Passing the input length
            // happens after an empty match at the very end.
            if (splitter.limit > 0 && ++counter >= splitter.limit || nextSearchIndex >
                splitter.input.length
            ) {
                // we reached the limit or the end of the string, return the last range to the end of the input
                nextRange = currentStartIndex..splitter.input.lastIndex
                // -1 makes the following calcNext report the end of iteration.
                nextSearchIndex = -1
            } else {
                val match = splitter.getNextMatch(splitter.input, nextSearchIndex)
                if (match == null) {
                    // no further match, return the last range to the end of the input
                    nextRange = currentStartIndex..splitter.input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val (index, length) = match
                    // The range stops before the delimiter, so a delimiter right at
                    // currentStartIndex yields an empty range.
                    nextRange = currentStartIndex until index

                    currentStartIndex = index + length
                    // If match was an empty string we have to step to the next character on the next call otherwise we'll get stuck at the same position forever.
                    nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
                }
            }
            state = 1
        }
    }

    override fun hasNext(): Boolean {
        if (state == -1) calcNext()
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) calcNext()
        if (state == 0) throw NoSuchElementException()
        // State 1 is only set together with a non-null nextRange.
        val result = nextRange as IntRange

        nextRange = null
        state = -1
        return result
    }
}
