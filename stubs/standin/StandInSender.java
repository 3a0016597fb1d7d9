// Stand-in for the Paper server: it does the host's part for the plug-in, its tests and the example.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.CommandSender;

/** A sender that keeps what it was sent, in order: the messages, and every line as plain text. */
public class StandInSender implements CommandSender {
    private final String name;
    private final List<Component> messages = new ArrayList<>();
    private final List<String> seen = new ArrayList<>();

    StandInSender(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(Component message) {
        messages.add(message);
        see(plain(message));
    }

    public List<Component> messages() {
        return messages;
    }

    /** All that was sent, as plain text: messages as they are, titles and sounds in brackets. */
    public List<String> seen() {
        return seen;
    }

    void see(String line) {
        seen.add(line);
    }

    static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }
}
