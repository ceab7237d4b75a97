// Stand-in for Play Services' OnFailureListener: called by the Task stand-in when a task failed.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
