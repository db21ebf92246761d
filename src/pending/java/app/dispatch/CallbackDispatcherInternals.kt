/*
 * Runs one of two steps chosen by kind, reading owner and captured as different types for each
 * step. runDatabaseTask casts owner to CardRecord, then either deletes event rows through its
 * scheduler or schedules entries through its backupScheduler. deliver treats both owner and
 * captured as CacheListener and forwards one event to each. The object must be built with the
 * types the called method expects, because each cast is checked only when it runs.
 */
package app.dispatch

import app.eventstore.EventScheduler
import app.listener.CacheEvent
import app.listener.CacheListener
import app.payload.PayloadStatus

/**
 * The datatransport event-store steps (kind 0 and the scheduling kind) and the CacheListener
 * fan-out R8 merged into CallbackDispatcher. No caller of this app uses them and the real
 * transport runtime does this work, so this file stays out of the build.
 */
internal class CallbackDispatcherInternals(val owner: Any?, val captured: Any?, val kind: Int) {

    /**
     * For kind 0, captured holds event ids whose rows are deleted. For any other kind, captured
     * maps keys to counts and one entry per key is scheduled. Both paths return null.
     */
    fun runDatabaseTask(): Any? {
        // A wrong owner type throws ClassCastException before any work starts.
        val cr = owner as CardRecord
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val ids = captured as Iterable<Long>
                val scheduler = cr.scheduler as EventScheduler
                // An empty id collection is skipped, so no DELETE is built with an empty IN list.
                // For ids 3 and 7, toIdList supplies the list after "in".
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventScheduler.toIdList(ids)
                    // The statement is compiled and executed at once on the scheduler's database.
                    scheduler.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val cardsDue = captured as Map<String, Int>
                // Schedules one entry per map key, with the Int count widened to Long.
                for ((key, count) in cardsDue) {
                    (cr.backupScheduler as EventScheduler).schedule(
                        BackPressHandler(count.toLong(), key, PayloadStatus.INVALID_PAYLOD)
                    )
                }
                return null
            }
        }
    }

    /**
     * Both casts run before either delivery, so a wrong type in captured stops the owner from
     * receiving the event too.
     */
    fun deliver(event: CacheEvent) {
        val l = owner as CacheListener
        val backupTask = captured as CacheListener
        // The same event goes to both listeners, owner first.
        l.deliver(event)
        backupTask.deliver(event)
    }
}
