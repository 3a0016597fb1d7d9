// Stand-in for Paper's API, with only the members that are called.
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
