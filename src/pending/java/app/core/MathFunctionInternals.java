/*
 * Evaluates a set of named math functions for an expression evaluator, choosing each one by the
 * integer code field. toString gives the signature text for a code, f(n) says whether n arguments
 * are valid for it, and a computes the result from a values array, so all three must agree on what
 * each code means. Other codes serve callbacks. c builds a settings policy with a one-hour expiry,
 * i logs that an analytics event was skipped, and g logs a failed settings task. The combin case
 * shares a Pascal's triangle that grows on demand, held in a static field of e6.f_2 and guarded by
 * that class's lock.
 */
package app.core;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

/**
 * Library internals R8 merged into MathFunction: the graph expression parser's functions (acos to
 * tan), a Crashlytics settings-cache policy and analytics/task callbacks. The real libraries do
 * this work for the app, so this file stays out of the build.
 */
public final class MathFunctionInternals implements i3.a_2, e5.a_2, h5.a_2, m5.d_2, f6.a_2 {

    /**
     * Every switch in the class reads this code. Codes 6 to 21 pick math functions, and the
     * constructors can also set 2 or 22 to 29.
     */
    public int code;

    /**
     * Stores the code with no range check, so an unlisted code reaches the default branches: the
     * Object label in toString, tan in a, and a one-argument check in f.
     */
    public MathFunctionInternals(int code1) {
        code = code1;
    }

    /**
     * Builds the policy that c returns. Only the expiry depends on the current clock, so two calls
     * made a moment apart differ only in expiry time, and every other argument is a fixed literal.
     */
    public static m5.b_2 buildPolicy(q4.f_2 provider) {
        j0.o_2 probabilities =
                new j0.o_2(8);

        m5.a_2 options = new m5.a_2(true, false);
        // The expiry is one hour from now: 60 * 60 * 1000 = 3,600,000 ms.
        long expiryTime = System.currentTimeMillis() + 60 * 60 * 1000;
        return new m5.b_2(expiryTime, probabilities, options, 10.0,
                1.2, 60);
    }

    // Marker constructor: always sets code 2.
    public MathFunctionInternals(Object unused) {
        code = 2;
    }

    /**
     * Does nothing, and both arguments are ignored.
     */
    @Override
    public final void b(long timestamp, String message) {
    }

    @Override
    public final String toString() {
        String label;
        // The labels match the argument counts f accepts, for example combin(n, r) with f(2) and
        // max(x1, x2, ..., xn) with any count.
        switch (code) {
            case 6:
                label = "acos(x)";
                break;
            case 7:
                label = "asin(x)";
                break;
            case 8:
                label = "atan(x)";
                break;
            case 9:
                label = "avg(x1, x2, ..., xn)";
                break;
            case 10:
                label = "combin(n, r)";
                break;
            case 11:
                label = "cosh(x)";
                break;
            case 12:
                label = "exp(x)";
                break;
            case 13:
                label = "floor(x)";
                break;
            case 14:
                label = "ln(x)";
                break;
            case 15:
                label = "max(x1, x2, ..., xn)";
                break;
            case 16:
                label = "mod(x, y)";
                break;
            case 17:
                label = "pow(x, y)";
                break;
            case 18:
                label = "round(x)";
                break;
            case 19:
                label = "sin(x)";
                break;
            case 20:
                label = "sqrt(x)";
                break;
            case 21:
                label = "tan(x)";
                break;
            // Codes outside 6 to 21 fall back to the Object label.
            default:
                label = super.toString();
        }
        return label;
    }

    @Override
    public final double a(double[] values, int nargs) {
        // sum is the accumulator for avg and also the result for combin, where it stays 0.0 when n
        // and r fail the range check.
        double sum = 0.0D;
        int i = 0;
        switch (code) {
            case 6:
                return Math.acos(values[0]);
            case 7:
                return Math.asin(values[0]);
            case 8:
                return Math.atan(values[0]);
            // Only the first nargs entries are read, so the array may be longer. For {2, 4, 9}
            // with nargs 3 the result is 15 / 3 = 5.
            case 9:
                while (i < nargs) {
                    sum += values[i];
                    ++i;
                }
                // With nargs 0 this is 0/0, which gives NaN. f() rejects zero arguments for avg.
                return sum / nargs;
            case 10:
                {
                    // Arguments are truncated to int before the lookup, so combin(5.9, 2.2) is
                    // computed as C(5,2).
                    int n = (int) values[0];
                    int r = (int) values[1];
                    // n choose r from the shared Pascal's triangle cache, grown on demand; 0 for invalid input
                    synchronized (e6.f_2.class) {
                        if (n >= 0 && r >= 0 && r <= n) {
                            double[][] rows = e6.f_2.a;
                            // When rows are needed, the table grows to at least double its size,
                            // or to n+1 rows if more are needed. With 4 cached rows and n=5, it
                            // grows to 9 rows. With n=20, it grows to 21 rows.
                            if (n >= rows.length) {
                                int doubledSize = rows.length * 2;
                                double[][] grown;
                                if (n > doubledSize) {
                                    grown = new double[n + 1][];
                                } else {
                                    grown = new double[doubledSize + 1][];
                                }
                                // Existing rows are copied by reference, so rows already computed
                                // are kept and not rebuilt.
                                int row = 0;
                                double[][] current;
                                while (true) {
                                    current = e6.f_2.a;
                                    if (row >= current.length) {
                                        break;
                                    }
                                    grown[row] = current[row];
                                    row++;
                                }
                                // only the first half of each row is stored, the rest is symmetric
                                for (int length = current.length; length < grown.length; length++) {
                                    (grown[length] = new double[length / 2 + 1])[0] = 1.0;
                                    // Each new row has length/2 + 1 entries. Row 5 built from row
                                    // 4 {1,4,6} gets column 1 = 1+4 = 5 and column 2 = 4+6 = 10,
                                    // giving {1,5,10}.
                                    int column = 1;
                                    while (true) {
                                        double[] rowValues = grown[length];
                                        if (column >= rowValues.length) {
                                            break;
                                        }
                                        double[] previous = grown[length - 1];
                                        double left = previous[column - 1];
                                        // The middle entry of an even row lies past the end of the
                                        // shorter previous row, so by symmetry it is twice its
                                        // left neighbour. Row 4 built from row 3 {1,3} gives {1,
                                        // 1+3, 3*2} = {1,4,6}.
                                        rowValues[column] = column < previous.length ? left + previous[column] : left * 2.0;
                                        column++;
                                    }
                                }
                                // The grown table replaces the shared field only after every new
                                // row is filled, and all of this happens inside the class lock.
                                e6.f_2.a = grown;
                            }
                            // Columns past the middle mirror the first half, so r is folded to
                            // n-r.
                            int column = r * 2 > n ? n - r : r;
                            // For combin(5, 4), r folds to 1 and the stored entry read is 5.
                            sum = e6.f_2.a[n][column];
                        }
                    }
                    return sum;
                }
            case 11:
                // Large |x| overflows to Infinity.
                return (Math.pow(StrictMath.E, values[0]) + Math.pow(StrictMath.E, -values[0])) / 2;
            case 12:
                return Math.exp(values[0]);
            case 13:
                return Math.floor(values[0]);
            case 14:
                // Math.log gives NaN for negative input and -Infinity for 0.
                return Math.log(values[0]);
            case 15:
                // An empty max() returns Double.MAX_VALUE. Otherwise the search starts from the
                // lowest finite double.
                if (nargs == 0) {
                    return 1.7976931348623157E308D;
                } else {
                    double max = -1.7976931348623157E308;
                    for (; i < nargs; i++) {
                        double value = values[i];
                        if (value > max) {
                            max = value;
                        }
                    }
                    return max;
                }
            case 16:
                // Java's % keeps the sign of the dividend, so mod(-7, 3) is -1.
                return values[0] % values[1];
            case 17:
                return Math.pow(values[0], values[1]);
            case 18:
                // At or beyond the long range, Math.round would clamp the result to Long.MAX_VALUE
                // or Long.MIN_VALUE, so the input is returned unchanged instead. A NaN input
                // passes this check, and Math.round turns it into 0.
                if (values[0] >= (double) Long.MAX_VALUE || values[0] <= (double) Long.MIN_VALUE) {
                    return values[0];
                }

                // Math.round rounds halves up, so round(2.5) is 3 and round(-2.5) is -2. The long
                // result widens back to double.
                return Math.round(values[0]);
            case 19:
                return Math.sin(values[0]);
            case 20:
                // Negative input gives NaN.
                return Math.sqrt(values[0]);
            // Any code outside 6 to 20 computes tan.
            default:
                return Math.tan(values[0]);
        }
    }

    @Override
    public final boolean f(int n) {
        switch (code) {
            case 6:
                if (n == 1) {
                    return true;
                }
                break;
            case 7:
                if (n == 1) {
                    return true;
                }
                break;
            case 8:
                if (n == 1) {
                    return true;
                }
                break;
            case 9:
                if (n > 0) {
                    return true;
                }
                break;
            case 10:
                if (n == 2) {
                    return true;
                }
                break;
            case 11:
                if (n == 1) {
                    return true;
                }
                break;
            case 12:
                if (n == 1) {
                    return true;
                }
                break;
            case 13:
                if (n == 1) {
                    return true;
                }
                break;
            case 14:
                if (n == 1) {
                    return true;
                }
                break;
            case 15:
                if (n >= 0) {
                    return true;
                }
                break;
            case 16:
                if (n == 2) {
                    return true;
                }
                break;
            case 17:
                if (n == 2) {
                    return true;
                }
                break;
            case 18:
                if (n == 1) {
                    return true;
                }
                break;
            case 19:
                if (n == 1) {
                    return true;
                }
                break;
            case 20:
                if (n == 1) {
                    return true;
                }
                break;
            default:
                if (n == 1) {
                    return true;
                }
        }
        return false;
    }

    // Only codes 23 to 29 are kept as given; any other code becomes 22.
    public MathFunctionInternals(int code, int marker) {
        this.code = code;
        switch (code) {
            case 23:
                this.code = 23;
                return;
            case 24:
                this.code = 24;
                return;
            case 25:
                this.code = 25;
                return;
            case 26:
                this.code = 26;
                return;
            case 27:
                this.code = 27;
                return;
            case 28:
                this.code = 28;
                return;
            case 29:
                this.code = 29;
                return;
            default:
                this.code = 22;
        }
    }

    @Override
    public final m5.b_2 c(q4.f_2 provider, JSONObject json) {
        return buildPolicy(provider);
    }

    @Override
    public final String e() {
        // Always null.
        return null;
    }

    @Override
    public final void i(Bundle params) {
        // The message is written only when DEBUG (3) logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public final void d() {
    }

    @Override
    public final Object g(i3.i_2 task) {
        // A failed settings task is logged with its exception. The result is always null.
        if (!task.d()) {
            // task.b() supplies the Throwable that Log.e prints with its stack trace.
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.b());
        }

        return null;
    }
}
