package app.http

import app.http.internal.checkName
import app.http.internal.checkValue

class HeaderListBuilder {
    /**
     * Names and values alternate: a name at an even index, its value at the next index.
     */
    val namesAndValues: ArrayList<String> = ArrayList(20)

    /**
     * Returns the last value corresponding to the specified field.
     */
    operator fun get(fieldName: String): String? {
        // The scan runs backwards so the latest match wins. With size 6 it checks indices 4, 2, 0.
        for (i in namesAndValues.size - 2 downTo 0 step 2) {
            if (fieldName.equals(namesAndValues[i], ignoreCase = true)) {
                return namesAndValues[i + 1]
            }
        }

        return null
    }

    /**
     * Adds a header line containing a field name, a literal colon, and a
     * value.
     */
    fun addLine(line: String) {
        // The search starts at 1, so a leading colon is handled as an empty name below.
        val index = line.indexOf(':', 1)
        // Requires a non-empty line, because line[0] throws on an empty one.
        if (index != -1) {
            addLenient(line.substring(0, index), line.substring(index + 1))
        } else if (line[0] == ':') {
            addLenient("", line.substring(1)) // Empty header name.
        } else {
            addLenient("", line) // No header name.
        }
    }

    fun addLenient(name: String, value: String) {
        namesAndValues.add(name)
        // Only the value is trimmed. The name is stored as given.
        namesAndValues.add(value.trim())
    }

    /**
     * Adds a header with `name` and `value` after validating both.
     */
    fun add(name: String, value: String) {
        // Validation runs first, so a rejected header leaves the list unchanged.
        checkName(name)
        checkValue(value, name)
        addLenient(name, value)
    }

    /**
     * Removes all headers named [name].
     */
    fun removeAll(name: String) {
        var index = 0
        while (index < namesAndValues.size) {
            if (name.equals(namesAndValues[index], ignoreCase = true)) {
                namesAndValues.removeAt(index) // Remove the header name.
                namesAndValues.removeAt(index) // Remove the header value.
                // This steps back so the next += 2 rechecks the same index, which now holds the
                // following name.
                index -= 2
            }
            index += 2
        }
    }

    fun build(): HeaderList {
        return HeaderList(namesAndValues.toTypedArray<String>())
    }
}
