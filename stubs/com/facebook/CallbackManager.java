// Stand-in for the Facebook SDK's CallbackManager: an opaque handle made by Factory.create() and
// passed to LoginManager.registerCallback; the activity hands it its results, which it does not
// claim (no login runs here).
package com.facebook;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, android.content.Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
                    return false;
                }
            };
        }
    }
}
