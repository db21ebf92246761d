/*
 * Forwards every call to RandomBase.implementation, so all holders, defaultRandom included, share
 * the one source picked at class load.
 */
package app.random;

import java.io.Serializable;

public final class RandomHolder extends RandomBase implements Serializable {

    public RandomHolder(int ignored) {
    }

    @Override
    public final int nextBits(int bitCount) {
        return RandomBase.implementation.nextBits(bitCount);
    }

    @Override
    public final int nextInt() {
        return RandomBase.implementation.nextInt();
    }

    @Override
    public final int nextIntUntil(int until) {
        return RandomBase.implementation.nextIntUntil(until);
    }
}
