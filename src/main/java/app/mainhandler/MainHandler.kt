/*
 * Builds asynchronous Handlers, whose messages skip the looper's sync barriers, and keeps the
 * main-looper one as a coroutine dispatcher.
 */
package app.mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any failure while creating or wrapping the handler leaves this null instead of failing
     * object initialization.
     */
    private val handlerSignal: HandlerDispatcher? = try {
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    } catch (e: Throwable) {
        null
    }

    fun createHandler(looper: Looper): Handler {
        // API 28 and up reach Handler.createAsync reflectively; older versions try the hidden
        // async constructor, else a plain Handler.
        return if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            try {
                // Hidden constructor that marks the handler as asynchronous
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                constructor.newInstance(looper, null, true)
            } catch (_: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
