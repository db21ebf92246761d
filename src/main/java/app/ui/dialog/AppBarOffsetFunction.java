/*
 * Wraps an app bar offset as a one-argument Kotlin function. invoke unboxes the Number it gets and
 * passes it to offset, which moves the value by the layout's current shadowSize in the direction
 * that mode picks.
 */
package app.ui.dialog;

import com.calvoza.releam.ui.common.ShadowAppBarLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppBarOffsetFunction extends Lambda implements Function1 {
    // 0 subtracts the shadow size, any other value adds it.
    public final int mode;
    public final ShadowAppBarLayout layout;

    public AppBarOffsetFunction(ShadowAppBarLayout shadowAppBarLayout, int mode) {
        // Arity 1 tells the Kotlin runtime that this lambda takes one argument.
        super(1);
        this.mode = mode;
        this.layout = shadowAppBarLayout;
    }

    /**
     * shadowSize is read on every call, so later changes take effect; with shadowSize 8, an input
     * of 100 gives 92 in mode 0 and 108 otherwise.
     */
    public final Integer offset(int i) {
        int i9 = this.mode;
        ShadowAppBarLayout shadowAppBarLayout = this.layout;
        switch (i9) {
            case 0:
                return Integer.valueOf(i - shadowAppBarLayout.shadowSize);
            default:
                return Integer.valueOf(i + shadowAppBarLayout.shadowSize);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return offset(((Number) obj).intValue());
            default:
                return offset(((Number) obj).intValue());
        }
    }
}
