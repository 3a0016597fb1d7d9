// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit;

import java.util.UUID;

public interface World {
    UUID getUID();

    String getName();

    Environment getEnvironment();

    enum Environment {
        NORMAL,
        NETHER,
        THE_END
    }
}
