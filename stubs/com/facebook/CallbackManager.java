// Stand-in for the Facebook SDK's CallbackManager: an opaque handle made by Factory.create() and
// passed to LoginManager.registerCallback; it does nothing itself.
package com.facebook;

public interface CallbackManager {
    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
