// Stand-in for Paper's API (no registry here serves it): only the members that the plug-in, its tests and the example call.
package org.bukkit.command;

import java.util.List;

/** A command with its name, aliases and usage line as plugin.yml declares them. */
public abstract class Command {
    private final String name;
    private final List<String> aliases;
    private final String usage;

    protected Command(String name, List<String> aliases, String usage) {
        this.name = name;
        this.aliases = List.copyOf(aliases);
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public String getUsage() {
        return usage;
    }
}
