// Stand-in for Play Services' OnCompleteListener: called by the Task stand-in when a task has
// completed (successfully or not).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
