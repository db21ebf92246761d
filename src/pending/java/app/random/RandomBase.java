/*
 * Draws random numbers from one source chosen at class load, building a bounded draw on the
 * abstract bit and int methods.
 */
package app.random;

import w8.Checks;
import app.sdk.SdkVersion;
import app.threadrandom.PlatformRandom;

public abstract class RandomBase {
    public static final RandomSource implementation;

    public abstract int nextBits(int bitCount);

    public abstract int nextInt();

    public static final RandomHolder defaultRandom = new RandomHolder(0);

    static {
        Integer sdk = SdkVersion.version;
        // PlatformRandom is used when the SDK level is unknown or at least 34, StorageRandom
        // otherwise.
        implementation = (sdk == null || sdk.intValue() >= 34) ? new PlatformRandom() : new StorageRandom();
    }

    /**
     * Returns a value in [0, until); an until of 0 or less throws. A power of two takes that many
     * random bits, so 8 gives nextBits(3). Other bounds reduce a non-negative 31-bit draw modulo
     * until and redraw when it lands in the last partial block, which the overflow test detects,
     * so every result is equally likely.
     */
    public int nextIntUntil(int until) {
        int nextInt;
        if (!(until > 0)) {
            Integer from = 0;
            Integer boxedUntil = Integer.valueOf(until);
            Checks.checkParameterNotNull(from, "from");
            Checks.checkParameterNotNull(boxedUntil, "until");
            throw new IllegalArgumentException(("Random range is empty: [" + from + ", " + boxedUntil + ").").toString());
        }
        int from = 0;
        int difference = until - from;
        if (difference > 0 || difference == Integer.MIN_VALUE) {
            if ((difference & (-difference)) == difference) {
                int bitCount = Integer.numberOfLeadingZeros(difference);
                nextInt = nextBits(31 - bitCount);
            } else {
                while (true) {
                    int bits = nextInt() >>> 1;
                    int remainder = bits % difference;
                    if ((bits - remainder) + (difference - 1) >= 0) {
                        nextInt = remainder;
                        break;
                    }
                }
            }
            return from + nextInt;
        }
        while (true) {
            int value = nextInt();
            if (value >= from && value < until) {
                return value;
            }
        }
    }
}
