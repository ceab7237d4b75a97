// Stand-in for Play Services' IObjectWrapper (com.google.android.gms.dynamic), the binder interface that
// carries an object across processes; it is a stand-in, not the SDK. Only what the game calls:
// Stub.asInterface(binder), the usual binder-interface lookup (null for null, the local object when the
// binder is one, else a wrapper around the remote binder).
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    abstract class Stub extends Binder implements IObjectWrapper {
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IObjectWrapper) {
                return (IObjectWrapper) local;
            }
            return () -> binder;
        }
    }
}
