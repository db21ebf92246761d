/*
 * Gathers unrelated helpers in one companion object: cached lookups of the process name and of a
 * class loader taken from a dedicated loader thread, platform attribute id arrays, component
 * builders, collection, exception and coroutine utilities, a lenient string formatter, a JSON path
 * builder and an arithmetic expression parser. The process name and the loader fields are filled
 * lazily on first access and kept only once non-null, and the loader lookups are serialised on the
 * companion's lock. parseExpression scans text into an operand stack and an operator stack,
 * recursing into function arguments and folding bracketed groups as it goes. It then hands both
 * stacks to buildExpressionTree, which applies operator precedence in three passes. The other
 * members are independent of one another and need no call order.
 */
package app.storage2

import android.content.Context
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import com.google.android.gms.internal.measurement.m3_2
import java.io.BufferedReader
import java.io.Closeable
import java.io.FileReader
import java.io.IOException
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted as interceptedContinuation
import kotlin.reflect.KClass
import expr.BinaryExpression
import expr.BoundVariable
import expr.Constant
import expr.Expression
import expr.ExpressionException
import expr.FunctionExpression
import stack.ExpressionStack

/**
 * Library internals that R8 merged into the StorageUtils companion: GMS features, process name
 * and dynamite loader, vector-drawable and transition attribute arrays, Firebase components,
 * Guava lenientFormat, Kotlin stdlib and coroutine helpers, the graph expression parser. The real
 * libraries do this work for the app; the lines wait here, outside the build.
 */
class StorageUtilsInternals {
    companion object {
        /**
         * The three feature values are built the same way and differ only in number and name.
         */
        val ACCOUNT_CAPABILITY_FEATURE = o2.d_2(1L, "account_capability_api")
        val GOOGLE_AUTH_ACCOUNTS_FEATURE = o2.d_2(2L, "google_auth_service_accounts")
        val GOOGLE_AUTH_TOKEN_FEATURE = o2.d_2(3L, "google_auth_service_token")

        @Volatile
        var dynamiteThread: Thread? = null
        /**
         * Set only by getDynamiteClassLoader and never cleared, so the first non-null loader is
         * returned from then on.
         */
        @Volatile
        var dynamiteClassLoader: ClassLoader? = null


        /**
         * Reads the name from the kernel's cmdline file for processId and caches it in the backing
         * field. A missing file, a failed read or a negative processId all leave the field null.
         * The default setter lets callers store a name directly, which then skips the file read.
         */
        var processName: String? = null
            get() {
            // Only a non-null name is cached, so a failed read is retried on the next access.
            if (field == null) {
                // processId 0 means the id has not been read yet.
                if (processId == 0) processId = Process.myPid()
                // line stays null unless a line is actually read, so every failure path below ends
                // with nothing cached.
                var line: String? = null
                if (processId > 0) {
                    var reader: BufferedReader? = null
                    try {
                        // For process 1234 this is "/proc/1234/cmdline".
                        val filename = "/proc/" + processId.toString() + "/cmdline"
                        // StrictMode allows disk reads only while the file is opened; the previous
                        // policy is restored straight after.
                        val threadPolicy = StrictMode.allowThreadDiskReads()
                        // If opening fails, the IOException (FileReader throws
                        // FileNotFoundException for a process that no longer exists) skips the
                        // read and is swallowed by the outer catch, so line stays null.
                        reader = try {
                            BufferedReader(FileReader(filename))
                        } finally {
                            StrictMode.setThreadPolicy(threadPolicy)
                        }
                        // A read error yields a null name instead of escaping from the getter.
                        line = try {
                            val temp = reader.readLine()
                            g5.e_2.n(temp)
                            // cmdline ends in NUL characters. Trimming every character up to ' '
                            // strips them from the end.
                            temp.trim { it <= ' ' }
                        } catch (ignored: IOException) {
                            null
                        }
                    } catch (ignored: IOException) {
                    } finally {
                        g5.e_2.r(reader)
                    }
                }
                field = line
            }
            return field
        }

        /**
         * 0 means unread, and the getter then fills it from Process.myPid. Storing another value
         * before processName is first read makes the getter read that process's cmdline. A
         * negative value makes it return null without touching the file system.
         */
        var processId = 0
        @JvmField
        val VECTOR_DRAWABLE_ATTRS = intArrayOf(
            android.R.attr.name,
            android.R.attr.tint,
            android.R.attr.height,
            android.R.attr.width,
            android.R.attr.alpha,
            android.R.attr.autoMirrored,
            android.R.attr.tintMode,
            android.R.attr.viewportWidth,
            android.R.attr.viewportHeight
        )
        val GROUP_ATTRS = intArrayOf(
            android.R.attr.name,
            android.R.attr.pivotX,
            android.R.attr.pivotY,
            android.R.attr.scaleX,
            android.R.attr.scaleY,
            android.R.attr.rotation,
            android.R.attr.translateX,
            android.R.attr.translateY
        )
        val PATH_ATTRS = intArrayOf(
            android.R.attr.name,
            android.R.attr.fillColor,
            android.R.attr.pathData,
            android.R.attr.strokeColor,
            android.R.attr.strokeWidth,
            android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd,
            android.R.attr.trimPathOffset,
            android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin,
            android.R.attr.strokeMiterLimit,
            android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha,
            android.R.attr.fillType
        )
        val CLIP_PATH_ATTRS = intArrayOf(
            android.R.attr.name,
            android.R.attr.pathData,
            android.R.attr.fillType
        )
        /**
         * DRAWABLE_ATTRS and ORDERING_ATTRS have a single entry, so a TypedArray read with either
         * one has only index 0.
         */
        val DRAWABLE_ATTRS = intArrayOf(android.R.attr.drawable)
        val ANIMATED_VECTOR_ATTRS = intArrayOf(
            android.R.attr.name,
            android.R.attr.animation
        )
        val ANIMATOR_ATTRS = intArrayOf(
            android.R.attr.interpolator,
            android.R.attr.duration,
            android.R.attr.startOffset,
            android.R.attr.repeatCount,
            android.R.attr.repeatMode,
            android.R.attr.valueFrom,
            android.R.attr.valueTo,
            android.R.attr.valueType
        )
        val ORDERING_ATTRS = intArrayOf(android.R.attr.ordering)
        val PROPERTY_VALUES_HOLDER_ATTRS = intArrayOf(
            android.R.attr.valueFrom,
            android.R.attr.valueTo,
            android.R.attr.valueType,
            android.R.attr.propertyName
        )
        val KEYFRAME_ATTRS = intArrayOf(
            android.R.attr.value,
            android.R.attr.interpolator,
            android.R.attr.valueType,
            android.R.attr.fraction
        )
        val PATH_MOTION_ATTRS = intArrayOf(
            android.R.attr.propertyName,
            android.R.attr.pathData,
            android.R.attr.propertyXName,
            android.R.attr.propertyYName
        )

        /**
         * b5.b_2 is given the a6.a_2 class, b is set to 1, one b5.l_2 entry naming Context is
         * added, and g is set to an a6.d_2 holding loader and componentClassName. Calling b on the
         * builder produces the result. The two parameters are only stored in that a6.d_2 and are
         * not used here otherwise.
         */
        fun createFunctionComponent(componentClassName: String, loader: x1.b_2): b5.c_2 {
            val builder = b5.b_2(a6.a_2::class.java)
            builder.b = 1
            builder.a(b5.l_2(1, 0, Context::class.java))
            builder.g = a6.d_2(0, loader, componentClassName)
            return builder.b()
        }

        /**
         * Maps a primitive Java class to its wrapper. For example, Int::class, whose Java class is
         * the primitive int, gives Integer, while String::class is returned unchanged.
         */
        fun <T : Any> toBoxedClass(b: KClass<T>): Class<*> {
            val jClass = b.java
            return if (!jClass.isPrimitive) jClass
            else {
                // The name of a primitive class is its keyword, such as "int", and that is what
                // the cases match.
                when (jClass.name) {
                    "double" -> java.lang.Double::class.java
                    "int" -> Integer::class.java
                    "byte" -> java.lang.Byte::class.java
                    "char" -> Character::class.java
                    "long" -> java.lang.Long::class.java
                    "void" -> java.lang.Void::class.java
                    "boolean" -> java.lang.Boolean::class.java
                    "float" -> java.lang.Float::class.java
                    "short" -> java.lang.Short::class.java
                    else -> jClass
                }
            }
        }

        /**
         * Gives -1 for an empty list.
         */
        fun lastIndex(list: List<*>): Int = list.size - 1

        /**
         * The coroutine is created but not started. Resuming the returned continuation with Unit
         * runs it, and completion receives the result.
         */
        fun <R, T> startCoroutine(o: R, completion: Continuation<T>, p: suspend R.() -> T): Continuation<Unit> =
            p.createCoroutineUnintercepted(o, completion)

        /**
         * The body calls the stdlib intercepted through its import alias. A plain call to
         * intercepted() here would resolve to this extension and recurse without end.
         */
        fun <T> Continuation<T>.intercepted(): Continuation<T> = interceptedContinuation()

        /**
         * Substitutes each "%s" in turn with the next argument; for example ("a %s b", 1, 2) gives
         * "a 1 b [2]". A null template becomes "null" and null arguments print as "null". An
         * argument whose toString throws is logged as a warning and replaced by a marker naming
         * its class and the exception.
         */
        fun formatMessage(s: String?, vararg os: Any?): String {
            // Kotlin's toString on a nullable value is what turns a null template into "null".
            val template = s.toString()
            @Suppress("UNCHECKED_CAST")
            val args = os as Array<Any?>
            // Every argument is turned into a String first, in place. Each toString therefore runs
            // exactly once, including for arguments that end up in the trailing bracket list, and
            // a throwing toString cannot stop the formatting.
            for (index in args.indices) {
                val arg = args[index]
                args[index] = if (arg == null) "null"
                else try {
                    arg.toString()
                } catch (e: Exception) {
                    // The marker uses the identity hash instead of calling a method on the object.
                    // An object of class Foo with identity hash 1b6d3586 whose toString throws
                    // IllegalStateException shows as "<Foo@1b6d3586 threw
                    // java.lang.IllegalStateException>".
                    val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                    "<" + objectToString + " threw " + e.javaClass.name + ">"
                }
            }

            // Reserves 16 characters per argument as a size guess; the builder grows past it when
            // needed.
            val builder = StringBuilder(template.length + 16 * args.size)
            // templateStart marks the first template character not yet copied, and argIndex counts
            // the arguments already placed.
            var templateStart = 0
            var argIndex = 0
            // The loop stops when arguments run out or no "%s" remains, and any later "%s" is
            // copied literally. For ("%s %s", 1) the result is "1 %s".
            while (argIndex < args.size) {
                // The search only runs over the template, never over appended argument text, so a
                // "%s" inside an argument is not substituted.
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) break
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[argIndex++])
                // Skips the two characters of "%s".
                templateStart = placeholderStart + 2
            }
            // Copies the rest of the template after the last substituted placeholder, or all of it
            // when none was found.
            builder.append(template, templateStart, template.length)

            // arguments without a placeholder are appended in square brackets
            if (argIndex < args.size) {
                // For ("x", 1, 2) no placeholder is found, so the output is "x [1, 2]". The first
                // extra argument is written before the loop so that commas appear only between
                // entries.
                builder.append(" [")
                builder.append(args[argIndex++])
                while (argIndex < args.size) {
                    builder.append(", ")
                    builder.append(args[argIndex++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * The list always has exactly one element, which may be null, and the standard singleton
         * list cannot change size.
         */
        fun <E : Any?> singletonListOf(e: E?): List<E?> = Collections.singletonList(e)
        /**
         * Non-empty input is wrapped with asList, giving a fixed-size list backed by the vararg
         * array. Empty input gives the shared empty list.
         */
        fun <E : Any?> listOfAll(vararg elements: E): List<E> = if (elements.isNotEmpty()) elements.asList() else emptyList()

        fun addSuppressedSafely(e1: Throwable, exception: Throwable) {
            // Throwable.addSuppressed rejects the throwable itself, so self-suppression is
            // ignored.
            if (e1 === exception) return
            // When x8.a_2.a is null or at least 19, Throwable.addSuppressed is called directly.
            // Otherwise the call goes through w8.a_2.a, and nothing happens if that is null.
            val version = x8.a_2.a
            if (version == null || version >= 19) e1.addSuppressed(exception)
            else w8.a_2.a?.invoke(e1, exception)
        }

        fun mergeContext(h: CoroutineContext, context: CoroutineContext): CoroutineContext {
            // Elements of context replace elements of h that have the same key.
            return h + context
        }

        fun requireNonNull(o: Any?, s: String?) {
            // Throws with s as the message.
            if (o == null) throw NullPointerException(s)
        }

        /**
         * The return type is Nothing, so a call can stand where any type is expected, such as
         * after an elvis operator, and the compiler treats the code after it as unreachable.
         */
        fun throwCountOverflow(): Nothing = throw ArithmeticException("Count overflow has happened.")

        fun growArray(ds: Array<DoubleArray?>, size: Int): Array<DoubleArray?> {
            // Grows only when full: 8 rows in an array of length 8 grow to length 16. A full empty
            // array (size 0) stays at length 0.
            if (size == ds.size) {
                val grown = arrayOfNulls<DoubleArray>(size * 2)
                // Only the first size rows are copied. The upper half of the new array is left
                // null for the caller to fill.
                for (index in 0 until size) grown[index] = ds[index]
                return grown
            }
            return ds
        }

        /**
         * Like throwCountOverflow, it returns Nothing and always throws ArithmeticException.
         */
        fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

        fun throwIfFailure(o: Any?) {
            // Rethrows the throwable held by a value made with createFailure; any other value
            // passes through.
            if (o is p8.d_2) throw o.i
        }
        fun createFailure(exception: Throwable): p8.d_2 = p8.d_2(exception)

        /**
         * When a primary exception is pending, a failure in close is added to it as suppressed
         * instead of replacing it. Without one, close errors propagate.
         */
        fun closeFinally(closeable: Closeable?, e1: Throwable?) {
            when {
                closeable == null -> {}
                e1 == null -> closeable.close()
                else ->
                    try { closeable.close() }
                    catch (ignored: Throwable) { addSuppressedSafely(e1, ignored) }
            }
        }

        /**
         * Builds a path such as "$[2].id" for the first i levels, here from actions [1, 3],
         * indices [2, 0] and keys [null, "id"]. A null key leaves a bare ".".
         */
        fun buildJsonPath(i: Int, actions: IntArray, indices: IntArray, keys: Array<String?>): String {
            val path = StringBuilder("$")
            // Only the first i entries of each array are read, so all three need at least i
            // entries. An i of 0 gives just "$".
            for (pointer in 0 until i) {
                // Action codes outside 1 to 5 add nothing to the path.
                when (actions[pointer]) {
                    // array entries
                    1, 2 -> {
                        path.append('[').append(indices[pointer]).append(']')
                    }

                    // object members
                    3, 4, 5 -> {
                        path.append('.')
                        if (keys[pointer] != null) path.append(keys[pointer])
                    }

                    else -> {}
                }
            }
            return path.toString()
        }

        /**
         * Keeps insertion order and drops later duplicates.
         */
        fun <T : Any?> setOfAll(vararg elements: T): Set<T> = when (elements.size) {
            // No elements give the shared empty set, and one element gives an immutable singleton,
            // so neither can be added to. Two or more go into a LinkedHashSet, so (b, a, b) gives
            // [b, a].
            0 -> emptySet<T>()
            1 -> Collections.singleton<T>(elements.first())
            else -> elements.toCollection(LinkedHashSet(m3_2.m(elements.size)))
        }

        /**
         * The companion lock makes sure the thread is looked up or created only once, even when
         * several threads call at the same time.
         */
        @Synchronized
        fun getContextClassLoader(): ClassLoader? {
            // The loader thread is looked up once and kept. If none can be found or made, null is
            // returned and the lookup is retried on the next call.
            if (dynamiteThread == null) {
                dynamiteThread = createLoaderThread()
                if (dynamiteThread == null) return null
            }

            var cl: ClassLoader? = null
            synchronized(dynamiteThread!!) {
                // A SecurityException while reading the loader is logged and null is returned.
                // dynamiteThread is kept, so the next call reads the loader again without
                // searching for the thread.
                try {
                    cl = dynamiteThread!!.contextClassLoader
                } catch (e: SecurityException) {
                    Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.message)
                }
            }
            return cl
        }

        @Synchronized
        fun createLoaderThread(): Thread? {
            // The main thread's group is the root of the search. getThreadGroup gives null for a
            // thread that has ended, and then nothing is created and null is returned.
            val gThread = Looper.getMainLooper().thread
            val topGroup = gThread.threadGroup

            return if (topGroup == null) null
            else {
                var result: Thread? = null
                // Locking on a class object shared by the whole process serialises the group and
                // thread lookup with any other code that locks on the same object.
                synchronized(Void::class.java) {
                    try {
                        var threadGroup: ThreadGroup? = null
                        // The arrays are sized to the current active counts, and enumerate fills
                        // at most that many entries. A group or thread that appears between
                        // counting and enumerating is therefore not seen.
                        var threadCount = topGroup.activeGroupCount()

                        val threadGroups = arrayOfNulls<ThreadGroup?>(threadCount)
                        // enumerate also includes subgroups at any depth, so a "dynamiteLoader"
                        // group nested below another group is found too.
                        topGroup.enumerate(threadGroups)

                        for (ii in 0 until threadCount) {
                            val s = threadGroups[ii]!!
                            if ("dynamiteLoader" == s.name) {
                                threadGroup = s
                                break
                            }
                        }

                        // Reuses a "dynamiteLoader" group under the main thread's group when one
                        // exists, and the "GmsDynamite" thread inside it, so repeated calls do not
                        // start a second thread.
                        if (threadGroup == null) threadGroup = ThreadGroup(topGroup, "dynamiteLoader")

                        // is the loader thread already running?
                        var thread: Thread? = null
                        threadCount = threadGroup.activeCount()

                        val threads = arrayOfNulls<Thread?>(threadCount)
                        // Threads in subgroups of the loader group are included in the same way.
                        threadGroup.enumerate(threads)
                        for (ii in 0 until threadCount) {
                            val s = threads[ii]!!
                            if ("GmsDynamite" == s.name) {
                                thread = s
                                break
                            }
                        }

                        if (thread == null) {
                            val created = try {
                                LoaderThread(threadGroup)
                            } catch (e: SecurityException) {
                                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.message)
                                // A failure to create the thread leaves result null.
                                return@synchronized
                            }
                            thread = created

                            try {
                                // The context class loader is cleared before the thread starts;
                                // getContextClassLoader later reads it back from this thread.
                                created.setContextClassLoader(null)
                                created.start()
                            } catch (e: SecurityException) {
                                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.message)
                            }
                        }
                        // result is either an existing "GmsDynamite" thread or the newly made one.
                        result = thread
                    } catch (e: SecurityException) {
                        Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.message)
                    }
                }
                return result
            }
        }

        /**
         * All three loader functions share the companion lock, so the check and the store of
         * dynamiteClassLoader cannot interleave with another caller.
         */
        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            // Only a non-null loader is cached.
            if (dynamiteClassLoader == null) dynamiteClassLoader = getContextClassLoader()
            return dynamiteClassLoader
        }

        /**
         * Builds the b5.c_2 directly rather than through a builder. Its type set holds only
         * a6.a_2, the other two sets start empty, and the factory is a b5.a_2 wrapping an a6.a_2
         * made from the two class names.
         */
        fun createComponent(className: String, nextComponentClassName: String): b5.c_2 {
            val version = a6.a_2(className, nextComponentClassName)
            val extraTypes = arrayOf<Class<*>>()
            val types = HashSet<Class<*>>()
            val otherTypes = HashSet<Any>()
            val eventTypes = HashSet<Any>()
            types.add(a6.a_2::class.java)
            // extraTypes is empty, so this adds nothing and types holds a6.a_2 alone. Each set is
            // passed to b5.c_2 as a new HashSet copy.
            Collections.addAll(types, *extraTypes)
            val factory = b5.a_2(version, 0)
            return b5.c_2(null, HashSet(types), HashSet(otherTypes), 0, 1, factory, eventTypes)
        }

        fun <T> shuffled(list: ArrayList<T>): List<T> {
            // Shuffles a copy; the input list keeps its order.
            return list.toMutableList().apply { shuffle() }
        }

        /**
         * Two nulls give true through ===, and a single null gives false without calling equals.
         * Otherwise equals decides, so two equal strings held in separate objects match.
         */
        fun objectsEqual(o: Any?, o1: Any?): Boolean = o === o1 || o != null && o == o1

        /**
         * offset is where stkString starts in the full text, and it is added to every reported
         * error position. Blank input returns null instead of throwing; the function-argument code
         * uses that to detect empty arguments.
         */
        fun parseExpression(offset: Int, stkString: String): Expression? {
            if (stkString.trim { it <= ' ' }.isEmpty()) return null

            // Each call has its own pair of stacks, so the recursive calls for function arguments
            // cannot disturb the caller's state.
            val stkExpression = ExpressionStack()
            val stkOp = ExpressionStack()
            val n = stkString.length
            var nextValRequired = true
            var unaryAllowed = true
            // i starts one before the text because the loop pre-increments it.
            var i = -1
            // negate records a leading '-' until the next operand consumes it. A leading '+'
            // changes only unaryAllowed.
            var negate = false

            // Main scan. While nextValRequired is set, the parser expects an operand, a "(" or one
            // leading sign. Otherwise it expects an operator or ")". Operands go on stkExpression,
            // and operators and open brackets go on stkOp, so a finished input holds one more
            // operand than operators.
            loop@ while (++i < n) {
                // c is also reused as a scratch variable by the scans below, which read ahead of
                // i.
                var c = stkString[i]

                // Only space, tab and newline are skipped. Other control characters, such as a
                // carriage return, are not treated as spacing.
                if (c == ' ' || c == '\t' || c == '\n') continue

                if (nextValRequired) {
                    if (c == '(') {
                        if (negate) throw ExpressionException("Open bracket found after negate.", i)
                        // The bracket is stored as the string "(", which is what the ')' branch
                        // compares against to find it.
                        stkOp.push(c.toString())
                        continue@loop
                    }
                    // Only one sign may precede a value. After it, unaryAllowed is false, so "--3"
                    // reaches the else branch and fails as an unexpected character. A sign in
                    // front of "(" is rejected above rather than applied to the group.
                    if (unaryAllowed && (c == '+' || c == '-')) {
                        unaryAllowed = false
                        if (c == '-') negate = true
                        continue@loop
                    }
                    // A number is digits and dots, optionally followed by e or E, then one sign or
                    // digit, then more digits, as in "1.5e-3". The scan only finds where it ends;
                    // parseDouble decides whether it is valid, so "1.2.3" fails as an improperly
                    // formatted value.
                    if (c in '0'..'9' || c == '.') { // digit
                        // For "12.5+x" the scan stops at '+', so valStr is "12.5".
                        var tempIndexEnd = i + 1
                        while (tempIndexEnd < n) { // find the 1st char after the number
                            c = stkString[tempIndexEnd]
                            if (c in '0'..'9' || c == '.') {
                                tempIndexEnd++
                                continue // numeric, keep going
                            }
                            if (c == 'e' || c == 'E') { // scientific numeric
                                // If the text ends right after the e, as in "1e", the scan stops
                                // there and parseDouble rejects "1e" below.
                                tempIndexEnd++
                                if (tempIndexEnd < n) {
                                    c = stkString[tempIndexEnd]
                                    if (c != '+' && c != '-' && c !in '0'..'9') {
                                        throw ExpressionException(
                                            "Expected digit, plus sign or minus sign but found: " + c.toString(),
                                            tempIndexEnd + offset
                                        )
                                    }
                                    // Steps past the sign or the first exponent digit. For "1e+"
                                    // the text then ends, valStr is "1e+", and parseDouble rejects
                                    // it.
                                    tempIndexEnd++
                                }
                                // find the 1st char after the exponent digits
                                while (tempIndexEnd < n && stkString[tempIndexEnd] in '0'..'9') tempIndexEnd++
                            }
                            // Any other character ends the number, letters included. "2x" yields
                            // the constant 2, and x then fails as a missing operator.
                            break
                        }
                        val valStr = stkString.substring(i, tempIndexEnd)
                        var d: Double
                        try {
                            d = java.lang.Double.parseDouble(valStr)
                        } catch (t: Throwable) {
                            // The error points at the start of the number within the whole text.
                            throw ExpressionException("Improperly formatted value: $valStr", i + offset)
                        }

                        // The sign is folded into the constant here; names and functions receive
                        // it as a flag instead.
                        if (negate) d = -d
                        stkExpression.push(Constant(d))
                        // The loop pre-increments i, so i is left on the last character consumed.
                        i = tempIndexEnd - 1
                    } else {
                        // These characters cannot start an operand, for example the "*" in "1+*2".
                        if (c == ',' || c == ')' || c == '^' || c == '*' || c == '/' || c == '+' || c == '-') {
                            throw ExpressionException("Unexpected character: " + c.toString(), i + offset)
                        }
                        // A name runs up to the first separator, operator, bracket or whitespace.
                        // Whitespace after it is then skipped, so "sin (x)" is still read as a
                        // function call.
                        var tempIndex = i + 1
                        // For "abc+1" the scan stops at '+', so the name is "abc" and tempIndex
                        // points at '+'.
                        while (tempIndex < n) {
                            c = stkString[tempIndex]
                            if (c == ',' || c == ' ' || c == '\t' || c == '\n'
                                || c == '(' || c == ')' || c == '^' || c == '*'
                                || c == '/' || c == '+' || c == '-'
                            ) {
                                break
                            }
                            ++tempIndex
                        }
                        // When the name runs to the end of the text, it can only be a variable;
                        // that is the else branch.
                        if (tempIndex < n) {
                            // tempIndexEnd fixes the end of the name before whitespace is skipped,
                            // so "sin (x)" still yields the name "sin".
                            val tempIndexEnd = tempIndex

                            // If only whitespace remains, tempIndex reaches n while c is still
                            // whitespace, so the name becomes a variable. tempIndex then steps
                            // back to n - 1, and the main loop ends.
                            while (c == ' ' || c == '\t' || c == '\n') {
                                tempIndex++
                                if (tempIndex == n) break
                                c = stkString[tempIndex]
                            }

                            if (c == '(') { // function name
                                val temp = FunctionExpression(
                                    stkString.substring(i, tempIndexEnd),
                                    negate
                                )
                                val arguments = temp.arguments
                                // pCount is the bracket depth inside the call. Only commas at
                                // depth 1 split arguments, so "max(a, min(b, c))" gets two
                                // arguments. Each argument is parsed recursively with its own
                                // start as offset, so nested errors still report positions in the
                                // whole text.
                                var pCount = 1
                                // commaIndex marks where the current argument starts: first the
                                // character after '(', then the character after each top-level
                                // comma.
                                var commaIndex = tempIndex + 1
                                while (pCount > 0) {
                                    tempIndex++
                                    if (tempIndex >= n) {
                                        // Running off the end while brackets are still open
                                        // reports the position of the function name.
                                        throw ExpressionException("Missing function close bracket.", i + offset)
                                    }
                                    c = stkString[tempIndex]
                                    if (c == ')') --pCount
                                    else if (c == '(') ++pCount
                                    else if (c == ',' && pCount == 1) {
                                        // For "max(a, b)" the first slice taken here is "a", and
                                        // it is parsed with commaIndex as its offset.
                                        val argLen = stkString.substring(commaIndex, tempIndex)
                                        // An empty argument, such as the middle one in "f(1,,2)",
                                        // is an error.
                                        val arg: Expression = parseExpression(commaIndex, argLen)
                                            ?: throw ExpressionException("Incomplete function.", commaIndex + offset)
                                        // Each argument is inserted at the current count, which is
                                        // the end of the list, so arguments keep their written
                                        // order.
                                        val index = arguments.count
                                        temp.checkArgument(arg)
                                        val oldCapacity = arguments.items.size
                                        arguments.insert(index, arg)
                                        val newCapacity = arguments.items.size
                                        // argumentValues is reallocated whenever the argument
                                        // storage grows, so its length stays equal to items.size.
                                        if (oldCapacity != newCapacity) temp.argumentValues = DoubleArray(newCapacity)
                                        // Each argument's parent is set to the function
                                        // expression, which links the child back up the tree.
                                        arg.parent = temp
                                        commaIndex = tempIndex + 1
                                    }
                                }
                                // The last argument runs from commaIndex to the closing bracket at
                                // tempIndex, so for "f(1,2)" it is "2".
                                val argLen = stkString.substring(commaIndex, tempIndex)
                                val arg = parseExpression(commaIndex, argLen)
                                // An empty last argument is allowed only when it is the only one:
                                // "f()" has no arguments, while "f(1,)" fails.
                                if (arg == null) {
                                    if (arguments.count > 0) throw ExpressionException("Incomplete function.", commaIndex + offset)
                                }
                                else {
                                    val index = arguments.count
                                    temp.checkArgument(arg)
                                    val oldCapacity = arguments.items.size
                                    arguments.insert(index, arg)
                                    val newCapacity = arguments.items.size
                                    if (oldCapacity != newCapacity) temp.argumentValues = DoubleArray(newCapacity)
                                    arg.parent = temp
                                }
                                // The finished call is pushed as a single operand, just like a
                                // constant.
                                stkExpression.push(temp)
                            } else {
                                stkExpression.push(
                                    BoundVariable(
                                        stkString.substring(i, tempIndexEnd),
                                        negate
                                    )
                                )
                                // Steps back so the loop's increment lands on the character after
                                // the name, which is then read as an operator or ")".
                                --tempIndex
                            }
                            // i rests on the closing ")", which the loop then steps over.
                            i = tempIndex
                        } else {
                            // Text that ends in a name, as in "a+b", takes this path with
                            // tempIndex equal to n.
                            stkExpression.push(
                                BoundVariable(
                                    stkString.substring(i, tempIndex),
                                    negate
                                )
                            )
                            // Stepping back to n - 1 ends the main loop on its next increment.
                            --tempIndex
                            i = tempIndex
                        }
                    }
                    // After any operand the parser expects an operator or ')', and the sign state
                    // is reset for the next operand.
                    nextValRequired = false
                    unaryAllowed = true
                    negate = false
                } else {
                    // After an operand only an operator or ")" may follow, so "(1)2" and "2 3"
                    // fail here.
                    when (c) {
                        ')' -> {
                            // Pops operators back to the matching "(". Each operator moves one
                            // operand into a fresh pair of stacks, and the "(" moves one more: the
                            // group's first operand. The group is then folded into a single
                            // operand. "(5)" has no operators, so 5 comes back unchanged. Running
                            // out of operators without finding "(" means there was no open
                            // bracket.
                            val neStkExpression = ExpressionStack()
                            val neStkOp = ExpressionStack()
                            while (stkOp.size != 0) {
                                val op = stkOp.pop()
                                if (op == "(") {
                                    // pushFront keeps the group's operands and operators in their
                                    // written order in the new stacks.
                                    neStkExpression.pushFront(stkExpression.pop())
                                    stkExpression.push(buildExpressionTree(neStkExpression, neStkOp))
                                    // nextValRequired stays false, so a ')' may be followed only
                                    // by an operator or another ')'.
                                    continue@loop
                                } else {
                                    neStkExpression.pushFront(stkExpression.pop())
                                    neStkOp.pushFront(op)
                                }
                            }
                            // The error points at the unmatched ')'. With offset 0, "1)" reports
                            // position 1.
                            throw ExpressionException("Missing open bracket.", i + offset)
                        }
                        '+',
                        '-',
                        '*',
                        '/',
                        '^' -> {
                            // Operators are stacked without regard to precedence, which
                            // buildExpressionTree applies later. unaryAllowed is still true from
                            // the last operand, so "2*-3" parses with -3 as a constant.
                            stkOp.push(c.toString())
                            nextValRequired = true
                        }
                        else -> throw ExpressionException(
                            "Expected operator or close bracket but found: " + c.toString(),
                            i + offset
                        )
                    }
                }
            }

            // An unclosed "(" stays on stkOp and breaks this count. For "(1+2" the stacks hold two
            // operands against "(" and "+", so 2 != 3, and the error points just past the end of
            // the text.
            if (stkExpression.size != stkOp.size + 1)
                // "1+" ends with one operand and one operator, so the count check fails (1 != 2)
                // and the error is reported at offset + 2.
                throw ExpressionException("Incomplete expression.", stkString.length + offset)

            return buildExpressionTree(stkExpression, stkOp)
        }

        // Folds the operands left to right: "^" first, then "*" and "/", then "+" and "-".
        fun buildExpressionTree(
            stkExpression: ExpressionStack,
            stkOp: ExpressionStack
        ): Expression {
            // For "2+3*4^2" the operands are [2, 3, 4, 2] and the operators [+, *, ^]. The first
            // pass leaves [2, 3, 4^2] with [+, *], the second leaves [2, 3*(4^2)] with [+], and
            // the third gives 2+(3*(4^2)). Each pass folds from the front, so 2^3^2 becomes
            // (2^3)^2.
            val neStkExpression = ExpressionStack()
            // Both input stacks are consumed and then reused as the third pass's output. The input
            // must hold exactly one more operand than operators.
            val neStkOp = ExpressionStack()
            while (stkOp.size != 0) {
                // Taking from the front walks the expression from left to right.
                val op = stkOp.popFront()
                val obj1 = stkExpression.popFront() as Expression?
                val obj2 = stkExpression.popFront() as Expression?
                if (op == "^") stkExpression.pushFront(
                    BinaryExpression(
                        obj1,
                        obj2,
                        3
                    )
                )
                else {
                    // Not this pass's operator. obj2 goes back to the front to become the left
                    // operand of the next operator, while obj1 and op move to the next level's
                    // stacks in their original order.
                    stkExpression.pushFront(obj2)
                    // push adds to the back, so the operators passed over keep their order for the
                    // next pass.
                    neStkOp.push(op)
                    neStkExpression.push(obj1)
                }
            }
            // The last operand has no operator after it, so it is moved over on its own.
            neStkExpression.push(stkExpression.pop())
            // In the second pass '*' and '/' are folded, while '+' and '-' move back to the
            // original stacks.
            while (neStkOp.size != 0) {
                val op = neStkOp.popFront()
                val obj1 = neStkExpression.popFront() as Expression?
                val obj2 = neStkExpression.popFront() as Expression?
                when (op) {
                    "*" -> neStkExpression.pushFront(
                        BinaryExpression(
                            obj1,
                            obj2,
                            2
                        )
                    )

                    "/" -> neStkExpression.pushFront(
                        BinaryExpression(
                            obj1,
                            obj2,
                            1
                        )
                    )

                    else -> {
                        neStkExpression.pushFront(obj2)
                        stkOp.push(op)
                        stkExpression.push(obj1)
                    }
                }
            }
            stkExpression.push(neStkExpression.pop())
            // Only '+' and '-' should remain in the third pass. Anything else throws with position
            // -1, because no text position is known here.
            while (stkOp.size != 0) {
                val op = stkOp.popFront()
                val obj1 = stkExpression.popFront() as Expression?
                val obj2 = stkExpression.popFront() as Expression?
                when (op) {
                    "+" -> stkExpression.pushFront(
                        BinaryExpression(
                            obj1,
                            obj2,
                            0
                        )
                    )

                    "-" -> stkExpression.pushFront(
                        BinaryExpression(
                            obj1,
                            obj2,
                            4
                        )
                    )

                    else -> throw ExpressionException("Unknown operator: $op", -1)
                }
            }
            // After all three passes one operand remains: the root of the tree.
            return stkExpression.pop() as Expression
        }
    }
}
