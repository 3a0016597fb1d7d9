// Stand-in for Paper's API, with only the members that are called.
package org.bukkit.command;

/** A command with its name and usage line as plugin.yml declares them. */
public abstract class Command {
    private final String name;
    private final String usage;

    protected Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }
}
