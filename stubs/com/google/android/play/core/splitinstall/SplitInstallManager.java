// Stand-in for Play Core's SplitInstallManager: the on-demand modules installed on the device.
package com.google.android.play.core.splitinstall;

import java.util.Set;

public interface SplitInstallManager {
    Set<String> getInstalledModules();
}
