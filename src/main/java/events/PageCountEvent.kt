package events

/** How many cards the word pager holds; posted when the pager is set up. */
data class PageCountEvent(val count: Int)
