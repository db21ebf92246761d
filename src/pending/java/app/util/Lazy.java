/*
 * Computes a value once through an AnswerCallback and returns the stored result from then on. The
 * sentinel m0_2.W marks the state before the value is computed, and getValue uses double-checked
 * locking on the instance itself.
 */
package app.util;

import androidx.lifecycle.m0_2;

import java.io.Serializable;

import callbacks.AnswerCallback;

import w8.Checks;

public final class Lazy implements Serializable {

    public AnswerCallback initializer;
    // holds m0_2.W until the value has been computed
    public volatile Object cached;
    public final Object lock;

    public Lazy(AnswerCallback initializer) {
        this.initializer = initializer;
        cached = m0_2.W;
        lock = this;
    }

    public final Object getValue() {
        final Object value = cached;
        if (value != m0_2.W) {
            return value;
        }

        // The second read under the lock stops two threads that both saw the sentinel from calling
        // the initializer twice.
        synchronized (lock) {
            final Object value1 = cached;
            final Object HEAVY_TO_RETURN;
            if (value1 == m0_2.W) {
                AnswerCallback callback = initializer;
                Checks.checkNotNull(callback);
                // If answer() throws, cached still holds the sentinel and the initializer is kept,
                // so the next call tries again.
                HEAVY_TO_RETURN = callback.answer();
                cached = HEAVY_TO_RETURN;
                // the initializer is no longer needed once the value is stored
                initializer = null;
            } else {
                HEAVY_TO_RETURN = value1;
            }
            return HEAVY_TO_RETURN;
        }
    }

    public final String toString() {
        // toString never starts the computation; before the first getValue it returns a fixed
        // message.
        return cached != m0_2.W ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
