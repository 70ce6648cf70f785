// Stand-in for the client's start (see README): loads the plug-in as the client does and sends it ticks and events.
package standin;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Collections;

import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.events.InventoryChanged;

public final class Launcher {
    private Launcher() {
    }

    /**
     * Builds the injector as the client does, with the plug-in bound to its own instance and one
     * EventBus and OverlayManager, and registers the plug-in on the EventBus.
     */
    @SuppressWarnings("unchecked")
    public static Injector load(Plugin plugin) {
        // The cast is unchecked because getClass() gives Class<? extends Plugin>. Binding with
        // toInstance makes Guice inject this same object's @Inject members while the injector is
        // built, and hands that object to anything that asks for its class.
        Injector injector = Guice.createInjector(binder -> {
            binder.bind((Class<Plugin>) plugin.getClass()).toInstance(plugin);
            // A singleton means the bus that main fetches to post events is the same one the
            // plugin was registered on.
            binder.bind(EventBus.class).in(Singleton.class);
            // As a singleton, the manager that main asks for its overlays is the one any injected
            // code added them to.
            binder.bind(OverlayManager.class).in(Singleton.class);
        });
        injector.getInstance(EventBus.class).register(plugin);
        return injector;
    }

    public static void main(String[] args) throws Exception {
        SquireZeahRunecrafter plugin = new SquireZeahRunecrafter();
        Injector injector = load(plugin);
        EventBus eventBus = injector.getInstance(EventBus.class);
        // startUp comes after load because Guice has already filled the plugin's injected members
        // by then.
        plugin.startUp();

        // Near the runestone with a chisel and no fragments: the initialization starts the run, then mining
        Game.player = new Player(new WorldPoint(1761, 3870, 0), -1, false);
        Game.inventory.add(new Item(1755, "Chisel"));
        Game.objects.add(new TileObject(8975, new WorldPoint(1763, 3872, 0), true));
        Game.prices.put(ItemID.BLOOD_RUNE, 400);
        // The scene changes at the start of ticks 3 and 4, before that tick's GameTick is posted,
        // so the plugin sees each change on the same tick.
        for (int tick = 1; tick <= 4; tick++) {
            if (tick == 3) {
                System.out.println("(the player is mining)");
                // Only the Player's second constructor value changes; the location carries over.
                Game.player = new Player(Game.player.getWorldLocation(), 624, false);
            }
            if (tick == 4) {
                System.out.println("(the inventory is full of dense essence blocks)");
                // 27 blocks plus the chisel make 28 entries, which Inventory.isFull counts as full
                // (size >= 28).
                Game.inventory.addAll(Collections.nCopies(27, new Item(13445, "Dense essence block")));
            }
            // The action count is taken before the tick so the subList prints only what this tick
            // asked for.
            int seen = Game.actions.size();
            eventBus.post(new GameTick());
            System.out.println("tick " + tick + ": " + plugin.getManager().getCurrentTask()
                    + ", asked: " + Game.actions.subList(seen, Game.actions.size()));
        }

        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, ItemID.BLOOD_RUNE, 100));
        System.out.println("blood runes crafted: " + plugin.getRunesCrafted() + ", profit: " + plugin.getProfit());

        // A 1×1 image supplies the Graphics2D that render needs; nothing is drawn to it.
        Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        for (OverlayPanel overlay : injector.getInstance(OverlayManager.class).getOverlays()) {
            // A RuntimeException in one overlay is printed and the loop moves on, so later
            // overlays still render and shutDown still runs.
            try {
                System.out.println("overlay rendered: " + overlay.render(graphics));
            } catch (RuntimeException e) {
                System.out.println("Error during overlay rendering: " + e);
            }
        }
        plugin.shutDown();
    }
}
