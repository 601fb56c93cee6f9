// Stand-in for SimpleCropView's LoadCallback: the image is shown in the crop view.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback extends Callback {
    void onSuccess();
}
