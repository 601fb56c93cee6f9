// Stand-in for OneSignal's OSDeviceState: this device's state, whose user id is the player id.
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
