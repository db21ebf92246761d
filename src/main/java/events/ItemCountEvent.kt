package events

/** How many rows the archive word list shows; posted when that list resumes. */
data class ItemCountEvent(val count: Int)
