// Stand-in for SimpleCropView's Callback: the failure half every crop view callback shares.
package com.isseiaoki.simplecropview.callback;

public interface Callback {
    void onError(Throwable e);
}
