/*
 * Counts uses of a dispatcher-backed loop and runs queued tasks one at a time on demand. The last
 * decrement calls shutdown once a confined use has set shutdownRequested. enqueue and runNextTask
 * share the lazily created taskQueue.
 */
package app.eventloop

import app.queue.ArrayQueue

internal abstract class EventLoop : CoroutineDispatcher() {
    // Unconfined uses are counted in steps of 2^32, all others in steps of 1.
    var useCount = 0L
    var shutdownRequested = false

    fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) 0x100000000L else 1L
        if (!unconfined) shutdownRequested = true
    }

    fun decrementUseCount(unconfined: Boolean = false) {
        useCount -= if (unconfined) 0x100000000L else 1L
        // One confined and one unconfined use give 0x100000001; releasing the confined one leaves
        // 0x100000000, still positive, so no shutdown.
        if (useCount > 0L) return
        if (shutdownRequested) shutdown()
    }

    abstract val thread: Thread
    var taskQueue: ArrayQueue<LoopTask>? = null


    open fun scheduleDelayed(time: Long, task: DelayedTask) {
        Scheduler.delayed.schedule(time, task)
    }


    abstract fun shutdown()

    fun enqueue(task: LoopTask) {
        // The queue is created on first use.
        val queue = taskQueue ?: ArrayQueue<LoopTask>(1).also { taskQueue = it }
        queue.addLast(task)
    }

    fun runNextTask(): Boolean {
        // False when no queue exists yet or it is empty.
        val task = taskQueue?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }
}
