// Stand-in for the Facebook SDK's CallbackManager: the stand-in dialogs start no activity, so no result is theirs.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /**
     * @return whether the result belonged to a Facebook dialog
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false here, while the SDK's manager passes a result to the callback
                    // registered for its request code and returns true.
                    return false;
                }
            };
        }
    }
}
