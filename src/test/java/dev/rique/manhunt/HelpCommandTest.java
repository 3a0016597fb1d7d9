/*
 * Runs the help command through its mhhelp alias from the console and checks that every usage line
 * and the death note are printed; on failure it shows all the printed lines.
 */
package dev.rique.manhunt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class HelpCommandTest extends PluginTestBase {
    @Test
    void printsTheHelpPage() {
        server.dispatchCommand(server.console(), "mhhelp");

        assertTrue(server.console().seen().containsAll(List.of("/manhuntcompass [player]", "/removecompass",
            "/manhunthelp", "/timer <seconds|cancel>", "* Compass is kept on death")), String.join("\n", server.console().seen()));
    }
}
