// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

/** A player or the console; messages go through the Adventure {@link Audience} methods. */
public interface CommandSender extends Audience {
    String getName();
}
