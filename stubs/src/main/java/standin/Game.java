// Stand-in for the game (see README): one scene in memory that the stand-in client reads.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

/**
 * The scene the launcher and the tests set: what the inventory holds, where the local player stands,
 * the objects around, the open dialog and the item prices. What the plug-in asks of the game is not
 * carried out but appended to {@link #actions}.
 */
public final class Game {
    public static final List<Item> inventory = new ArrayList<>();
    public static final List<TileObject> objects = new ArrayList<>();
    public static final Map<Integer, Integer> prices = new HashMap<>();
    public static final List<Action> actions = new ArrayList<>();
    public static Player player;
    /** The open dialog, or null while none is open. */
    public static Widget dialog;

    static {
        clear();
    }

    private Game() {
    }

    /**
     * One request of the plug-in: what it asked for ("interact", "useOn" or "walkTo"), on which item,
     * object or tile, and with which action or item.
     */
    public record Action(String what, Object on, Object with) {
        @Override
        public String toString() {
            return what + " " + on;
        }
    }

    public static void act(String what, Object on, Object with) {
        actions.add(new Action(what, on, with));
    }

    public static void clear() {
        inventory.clear();
        objects.clear();
        prices.clear();
        actions.clear();
        player = new Player(new WorldPoint(0, 0, 0), -1, false);
        dialog = null;
    }
}
