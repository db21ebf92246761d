/*
 * Lazily walks a source: first() gives the first element, each next(previous) gives the one after
 * it, and a null result ends the walk.
 */
package app.util.sequences

private class GeneratorIterator<T : Any>(private val source: GeneratorSource<T>) : Iterator<T> {

    private var nextValue: T? = null
    private var nextState = -2 // -2 unknown, -1 - next, 0 - done, 1 - has a value

    private fun calcNext() {
        nextValue = if (nextState == -2) source.first() else source.next(nextValue!!)
        nextState = if (nextValue == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        // Repeated hasNext calls query the source only once per element.
        if (nextState < 0) calcNext()
        return nextState == 1
    }

    override fun next(): T {
        if (nextState < 0) calcNext()
        if (nextState == 0) throw NoSuchElementException()
        val result = nextValue!!
        nextState = -1
        return result
    }
}
