// Stand-in for Play Services' Task: an already-decided result. Listeners added to a completed task
// are called at once on the caller's thread; a pending task (see pending()) never calls them.
// forResult/forException/pending are how the other stand-ins (and test code) make tasks.
package com.google.android.gms.tasks;

import android.app.Activity;

public final class Task<T> {
    private final boolean complete;
    private final T result;
    private final Exception exception;

    private Task(boolean complete, T result, Exception exception) {
        this.complete = complete;
        this.result = result;
        this.exception = exception;
    }

    /** A task that completed successfully with the given result. */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(true, result, null);
    }

    /** A task that completed with the given failure. */
    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(true, null, exception);
    }

    /** A task that never completes (an answer that never arrives); its listeners are never called. */
    public static <T> Task<T> pending() {
        return new Task<>(false, null, null);
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /** Returns the result; throws IllegalStateException unless the task succeeded. */
    public T getResult() {
        if (!isSuccessful()) {
            throw new IllegalStateException(complete ? "task failed" : "task not complete", exception);
        }
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            listener.onComplete(this);
        }
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (complete && exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
