// Stand-in for the Facebook SDK's CallbackManager: the login here answers without starting a
// Facebook screen, so no activity result is ever the login's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
