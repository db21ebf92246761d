/*
 * A synchronized map from an event's exact runtime class to its latest instance. Posting replaces
 * the previous event of that class, a lookup by superclass finds nothing, and a missing entry
 * gives null.
 */
package events

/**
 * Keeps the last event of each class that a screen posts when it starts, so that whoever looks
 * later finds the current one.
 */
object StickyEvents {
    private val events = HashMap<Class<*>, Any>()

    @JvmStatic
    @Synchronized
    fun postSticky(event: Any) {
        events[event.javaClass] = event
    }

    @JvmStatic
    @Synchronized
    fun <T : Any> getSticky(type: Class<T>): T? = type.cast(events[type])

    /** Drops the kept event of that class, for a screen that no longer reports it. */
    @JvmStatic
    @Synchronized
    fun removeSticky(type: Class<*>) {
        events.remove(type)
    }
}
