/*
 * Gathers several unrelated callbacks behind one type whose eleven shared instances serve the
 * implemented interfaces. Its methods separately buffer a response body, resolve host names, set
 * card padding from elevation, and write log lines under the FirebaseCrashlytics tag. The logging
 * methods d, i and j all pass through one gate, c. The class keeps no fields of its own, so each
 * method works only on its arguments and static values.
 */
package androidx.lifecycle;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.cardview.widget.CardView;

import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.u6_2;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import f3.i2_2;
import f3.k2_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class m0_2 implements f3.d_2, i2_2, ga.j_2, i1.f_2, s8.g_2, l9.b_2, l9.r, b5.f_2 {

    /**
     * Shared instances are interchangeable apart from identity; n_2 uses V as the key for finding
     * the job element in a coroutine context.
     */
    public static final m0_2 i = new m0_2();
    public static final m0_2 q = new m0_2();
    public static final m0_2 O = new m0_2();
    public static final m0_2 P = new m0_2();
    public static final m0_2 Q = new m0_2();
    public static final m0_2 U = new m0_2();
    public static final m0_2 V = new m0_2();
    public static final m0_2 W = new m0_2();
    public static final m0_2 Y = new m0_2();
    public static final m0_2 Z = new m0_2();
    public static final m0_2 a0 = new m0_2();

    private m0_2() {
    }

    /**
     * The tag only decides whether construction succeeds and is not stored: a 24-character tag
     * throws, a 23-character one passes, matching the platform's log tag limit.
     */
    public m0_2(String tag) {
        int length = tag.length();
        if (length > 23) {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", new Object[]{tag, 23}));
        }
    }

    @Override
    public Object a() {
        List list = k2_2.a;
        ((w6_2) u6_2.q.a()).getClass();
        return ((Long) w6_2.n.b()).longValue();
    }

    @Override
    public Object b(Object obj) {
        // The result is built over a fresh buffer rather than the original source, keeping the
        // original media type and length, and the finally block closes the original whether or not
        // the read succeeds.
        l9.p0_2 responseBody = (l9.p0_2) obj;
        try {
            z9.f_2 bufferedSource = new z9.f_2();
            responseBody.f().h(bufferedSource);
            l9.b0_2 mediaType = responseBody.d();
            long length = responseBody.c();
            return new l9.o0_2(mediaType, length, bufferedSource);
        } finally {
            responseBody.close();
        }
    }

    /**
     * Levels 4 and higher (info, warn, error) always pass; lower levels pass only when the
     * platform reports the tag as loggable, e.g. c(3) for debug.
     */
    public boolean c(int logLevel) {
        return 4 <= logLevel || Log.isLoggable("FirebaseCrashlytics", logLevel);
    }

    @Override
    public String e(String str, String str2) {
        return null;
    }

    @Override
    public Object f(b5.u_2 componentContainer) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(componentContainer);
    }

    /**
     * A NullPointerException from the platform lookup becomes an UnknownHostException carrying it
     * as the cause; the outer catch sends every throwable through rethrow, so this checked
     * exception escapes without a throws clause.
     */
    public List g(String hostname) {
        try {
            w8.Checks.checkNotNullParameter(hostname, "hostname");
            try {
                InetAddress[] inetAddressArr = InetAddress.getAllByName(hostname);
                w8.Checks.checkNotNullExpressionValue(inetAddressArr, "getAllByName(hostname)");
                return q8.f_2.y0(inetAddressArr);
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException(w8.b_2.o0(hostname, "Broken system behaviour for dns lookup of "));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * pair.q holds the card's drawable and pair.O the CardView; the drawable is updated and
     * invalidated only when elevation or either flag changed, which avoids needless redraws.
     */
    public void h(l3_2 pair, float elevation) {
        n.a_2 drawable = (n.a_2) ((Drawable) pair.q);
        boolean useCompatPadding = ((CardView) pair.O).getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView) pair.O).getPreventCornerOverlap();
        if (elevation != drawable.e || drawable.f != useCompatPadding || drawable.g != preventCornerOverlap) {
            drawable.e = elevation;
            drawable.f = useCompatPadding;
            drawable.g = preventCornerOverlap;
            drawable.c(null);
            drawable.invalidateSelf();
        }
        // Without compatibility padding, all four padding values are zero.
        if (!((CardView) pair.O).getUseCompatPadding()) {
            pair.m(0, 0, 0, 0);
            return;
        }
        n.a_2 current = (n.a_2) ((Drawable) pair.q);
        float currentElevation = current.e;
        float radius = current.a;
        float horizontal;
        // Preventing corner overlap adds a radius-dependent share to the side padding; otherwise
        // the side padding is the elevation alone, e.g. elevation 2.5 gives ceil(2.5) = 3.
        if (((CardView) pair.O).getPreventCornerOverlap()) {
            horizontal = (float) ((1.0d - n.b_2.a) * ((double) radius) + currentElevation);
        } else {
            int unused = n.b_2.b;
            horizontal = currentElevation;
        }
        int ceil = (int) Math.ceil((double) horizontal);
        int ceil2 = (int) Math.ceil((double) n.b_2.a(currentElevation, radius, ((CardView) pair.O).getPreventCornerOverlap()));
        // Side padding goes in the first and third slots and the value from n.b_2.a in the second
        // and fourth, both rounded up to whole pixels.
        pair.m(ceil, ceil2, ceil, ceil2);
    }

    public void d(String msg) {
        // Debug output passes c only when the platform allows level 3 for the tag.
        if (c(3)) {
            Log.d("FirebaseCrashlytics", msg, null);
        }
    }

    public void i(String msg) {
        // Verbose output, level 2, likewise depends on the platform setting.
        if (c(2)) {
            Log.v("FirebaseCrashlytics", msg, null);
        }
    }

    public void j(String msg, Exception exception) {
        // Level 5 is at or above the threshold in c, so warnings are always written.
        if (c(5)) {
            Log.w("FirebaseCrashlytics", msg, exception);
        }
    }

    public m0_2(int[] values, ValueAnimator animator) {
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
