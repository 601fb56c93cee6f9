// Stand-in for SimpleCropView's SaveCallback: the Uri the bitmap was saved to.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {
    void onSuccess(Uri uri);
}
