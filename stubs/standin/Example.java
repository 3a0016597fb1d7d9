// Stand-in for the Paper server: it does the host's part for the plug-in, its tests and the example.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.meta.CompassMeta;

/** Loads the plug-in as Paper would and plays a short session, printing what each player sees. */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        StandInServer server = new StandInServer();
        server.loadPlugin();
        StandInPlayer hunter = server.join("Hunter");
        StandInPlayer runner = server.join("Runner");

        server.dispatchCommand(hunter, "/manhuntcompass");
        server.rightClick(hunter, Action.RIGHT_CLICK_AIR);
        runner.teleport(new Location(server.world(World.Environment.NORMAL), 120.3, 70, -45.8));
        server.tick(10);
        CompassMeta compass = (CompassMeta) hunter.getInventory().getItemInMainHand().getItemMeta();

        server.dispatchCommand(hunter, "/timer 3");
        // The first number shows on the next tick and GO! three seconds after it.
        server.tick(61);

        server.log().forEach(System.out::println);
        Location target = compass.getLodestone();
        System.out.printf("Hunter's compass points at %s %.1f %.1f %.1f%n",
            target.getWorld().getName(), target.x(), target.y(), target.z());
        for (StandInPlayer player : new StandInPlayer[] {hunter, runner}) {
            System.out.println(player.getName() + " saw:");
            player.seen().forEach(line -> System.out.println("  " + line));
        }
    }
}
