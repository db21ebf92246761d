package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core: a task that is already complete and successful, so a listener added to
 * it is called at once.
 */
public final class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return null;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
