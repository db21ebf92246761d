/*
 * Looks up Throwable's public addSuppressed(Throwable) by reflection once, during class
 * initialization, and publishes it in addSuppressedMethod. The scan walks getMethods() in order
 * and stops at the first method with that name and exactly one parameter of type Throwable. If
 * nothing matches, the field is null, so callers must check it before invoking.
 */
package runtime;

import java.lang.reflect.Method;

import w8.Checks;

public abstract class ThrowableMethods {

    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Checks.checkNotNullExpressionValue(methods, "throwableMethods");
        int length = methods.length;

        int index = 0;
        Method method = null;
        while (true) {
            if (index >= length) {
                // Running off the end of the array means no match, so the published field ends up
                // null.
                method = null;
                break;
            }
            Method candidate = methods[index];
            if (Checks.areEqual(candidate.getName(), "addSuppressed")) {
                Class[] parameterTypes = candidate.getParameterTypes();
                Checks.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                // Only the overload taking exactly one Throwable matches
                Object singleType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Checks.areEqual(singleType, Throwable.class)) {
                    method = candidate;
                    break;
                }
            }
            ++index;
        }

        addSuppressedMethod = method;
        length = methods.length;

        // getSuppressed is looked up as well, but the result is not kept
        for (int i = 0; i < length; ++i) {
            Method current = methods[i];
            if (Checks.areEqual(current.getName(), "getSuppressed")) {
                break;
            }
        }

    }
}
