// Stand-in for Play Core's SplitInstallManagerFactory: without the store no on-demand module is
// ever installed, so the manager reports none.
package com.google.android.play.core.splitinstall;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public final class SplitInstallManagerFactory {
    private SplitInstallManagerFactory() {
    }

    public static SplitInstallManager create(Context context) {
        return new SplitInstallManager() {
            @Override
            public Set<String> getInstalledModules() {
                return Collections.emptySet();
            }
        };
    }
}
