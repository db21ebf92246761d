/*
 * Serves as a mutable builder with five untyped slots whose meaning depends on the method that
 * reads them. build, buildException and buildFrame each cast the slots to different types and
 * check their own set of required values. The slots must therefore hold the types the chosen
 * method expects; a wrong type throws ClassCastException, not the missing-properties error. The
 * mode constructor seeds defaults for some uses, and the e0_2 constructor copies an event's fields
 * back into the slots that build reads.
 */
package app.share

import android.accounts.Account
import android.os.Handler
import android.os.Looper
import app.tasks.Strings
import com.google.api.client.util.Clock
import g3.a_2
import i5.c1_2
import i5.e0_2
import i5.h1_2
import i5.i0_2
import i5.i1_2
import i5.j1_2
import i5.l0_2
import i5.p1_2
import o.c_2
import r2.f_2
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Library internals R8 merged into ShareExportDialog: the Crashlytics report builders (event,
 * exception, frame), the sign-in request builder and the mode slots of other library builders.
 * The real libraries do this work for the app; the lines wait here, outside the build.
 */
class ShareExportDialogInternals {

    @JvmField
    var value: Any? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var tag: Any? = null

    @JvmField
    var binding: Any? = null

    @JvmField
    var payload: Any? = null

    // The mode decides which default values the fields start with.
    constructor(mode: Int) {
        // Any mode not listed here leaves every slot null.
        when (mode) {
            // Mode 12 stores a new single-thread executor in value and a Handler on the main
            // looper in extra.
            12 -> {
                val service = Executors.newSingleThreadExecutor()
                value = service
                extra = Handler(Looper.getMainLooper())
            }

            // Mode 4 sets every slot to null explicitly, the same values the slots already start
            // with.
            4 -> {
                tag = null
                value = null
                binding = null
                payload = null
                extra = null
            }

            3 -> {
                // extra holds one hour in seconds, so 3600.
                payload = Clock.SYSTEM
                extra = TimeUnit.HOURS.toSeconds(1L)
            }

            2 -> extra = a_2.i
        }
    }

    /**
     * Collects the name of every missing required value before building, so a single exception
     * lists all of them. For example, missing tag and payload gives "Missing required properties:
     * type device". extra is the only optional slot.
     */
    fun build(): e0_2 {
        // value must be a Long or null. Any other type throws at this cast before any check runs.
        val string = if (value as Long? == null) {
            " timestamp"
        } else ""
        val builder = if (tag as String? == null) {
            string + " type"
        } else string
        val builder_1 = if (binding as h1_2? == null) {
            Strings.concat(builder, " app")
        } else builder
        val builder_2 = if (payload as i1_2? == null) {
            Strings.concat(builder_1, " device")
        } else builder_1
        // The non-null casts below run only when nothing is missing, so they cannot fail on null.
        if (builder_2.isEmpty()) {
            return e0_2(
                value as Long,
                tag as String,
                binding as h1_2,
                payload as i1_2,
                extra as j1_2?,
            )
        }
        val concat = "Missing required properties:".concat(builder_2)
        throw IllegalStateException(concat)
    }

    /**
     * type, frames and overflowCount are required. value and payload may be null.
     */
    fun buildException(): i0_2 {
        val string = if (tag as String? == null) {
            " type"
        } else ""
        val builder = if (binding as p1_2? == null) {
            string + " frames"
        } else string
        // For example, if only frames and overflowCount are missing, the message is "Missing
        // required properties: frames overflowCount".
        val builder_1 = if (extra as Int? == null) {
            Strings.concat(builder, " overflowCount")
        } else builder
        if (builder_1.isEmpty()) {
            return i0_2(
                tag as String,
                value as String?,
                binding as p1_2,
                payload as c1_2?,
                extra as Int,
            )
        }
        val concat = "Missing required properties:".concat(builder_1)
        throw IllegalStateException(concat)
    }

    /**
     * pc, symbol, offset and importance are required. binding is optional and passes through as a
     * nullable String.
     */
    fun buildFrame(): l0_2 {
        // The slots hold different types here than in build: payload is the Long offset and extra
        // the Int importance.
        val string = if (value as Long? == null) {
            " pc"
        } else ""
        val builder = if (tag as String? == null) {
            string + " symbol"
        } else string
        val builder_1 = if (payload as Long? == null) {
            Strings.concat(builder, " offset")
        } else builder
        val valueOf = extra as Int?
        val builder_2 = if (valueOf == null) {
            Strings.concat(builder_1, " importance")
        } else builder_1
        if (builder_2.isEmpty()) {
            return l0_2(
                value as Long,
                tag as String,
                binding as String?,
                payload as Long,
                extra as Int,
            )
        }
        val concat = "Missing required properties:".concat(builder_2)
        throw IllegalStateException(concat)
    }

    /**
     * Every slot is passed as nullable, so nothing is validated here.
     */
    fun createRequest() = f_2(
        value as Account?,
        binding as c_2?,
        tag as String?,
        payload as String?,
        extra as a_2?,
    )

    /**
     * Fills the same slots that build() reads.
     */
    constructor(event: e0_2) {
        // a to e are copied into value, tag, binding, payload and extra, the same order build
        // passes them to the e0_2 constructor, so build can recreate an event from these slots.
        value = event.a
        tag = event.b
        binding = event.c
        payload = event.d
        extra = event.e
    }
}
