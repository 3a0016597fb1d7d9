// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

/** A player or the console; messages go through the Adventure {@link Audience} methods. */
public interface CommandSender extends Audience {
    String getName();
}
