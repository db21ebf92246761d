/*
 * currentRandom returns the value held in its ThreadLocalValue storage, checked as not null and
 * cast to Random.
 */
package app.random;

import java.util.Random;

import w8.Checks;
import app.concurrent.ThreadLocalValue;

public final class StorageRandom extends RandomSource {
    public final ThreadLocalValue storage = new ThreadLocalValue(4);

    @Override
    public final Random currentRandom() {
        Object implStorage = this.storage.get();
        Checks.checkValueNotNull(implStorage, "implStorage.get()");
        return (Random) implStorage;
    }
}
