/*
 * Drives the Zeah runecrafter plug-in through its event bus. Before each test, load clears the
 * shared static Game scene, loads the plug-in with Launcher and starts it. Each test then sets up
 * the inventory, objects, player and dialog, and posts GameTick or InventoryChanged. Results come
 * from the requests recorded in Game.actions, the task name the manager kept, and the getters on
 * the plug-in and the dialog handler. A tick runs at most one task that acts, so each tick checks
 * one step of the routine.
 */
package gg.normetro.runecrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.events.InventoryChanged.ChangeType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Launcher;
import zeah.runecrafting.tasks.ZeahDialogHandler;

/** Loads the plug-in as the client does, sets a scene in the stand-in and reads what the plug-in asked. */
class SquireZeahRunecrafterTest {
    private static final int FRAGMENTS = ItemID.DARK_ESSENCE_FRAGMENTS;
    private static final int DARK_BLOCK = ItemID.DARK_ESSENCE_BLOCK;
    private static final int DENSE_BLOCK = 13445;
    private static final int CHISEL = 1755;
    private static final int BLOOD_ESSENCE = 26390;
    private static final int ACTIVE_BLOOD_ESSENCE = 26392;

    private SquireZeahRunecrafter plugin;
    private Injector injector;
    /**
     * Read and set directly by the tests; -1 marks a count not read yet, as the start-up and
     * empty-dialog tests show.
     */
    private ZeahDialogHandler tracker;

    @BeforeEach
    void load() throws Exception {
        Game.clear();
        plugin = new SquireZeahRunecrafter();
        injector = Launcher.load(plugin);
        tracker = injector.getInstance(ZeahDialogHandler.class);
        // Must follow load: startUp builds the tasks through the injector that load puts into the
        // plug-in.
        plugin.startUp();
    }

    private void tick() {
        // The bus delivers the event at once, so the plug-in has acted when this returns.
        injector.getInstance(EventBus.class).post(new GameTick());
    }

    private void post(ChangeType type, int itemId, int amount) {
        injector.getInstance(EventBus.class).post(new InventoryChanged(type, itemId, amount));
    }

    private List<String> asked() {
        // Action.toString drops the with part, so the chisel test reads Game.actions directly.
        return Game.actions.stream().map(Game.Action::toString).collect(Collectors.toList());
    }

    private static Item hold(int id, int count) {
        // Returns the last new item, or null when count is 0; Item has no equals, so tests compare
        // the exact object returned.
        Item item = null;
        for (int i = 0; i < count; i++) {
            item = new Item(id, "item " + id);
            Game.inventory.add(item);
        }
        return item;
    }

    private static TileObject place(int id, int x, int y, boolean reachable) {
        TileObject object = new TileObject(id, new WorldPoint(x, y, 0), reachable);
        Game.objects.add(object);
        return object;
    }

    private static void stand(int x, int y, int animation, boolean moving) {
        Game.player = new Player(new WorldPoint(x, y, 0), animation, moving);
    }

    private void run(int essenceCount) {
        // Starts past the initialization, as the mining tests show by reaching mining on their
        // first tick.
        plugin.setRunning(true);
        tracker.setEssenceCount(essenceCount);
    }

    @Test
    void startUpShowsTheInfoBoxAndShutDownRemovesIt() throws Exception {
        OverlayManager overlays = injector.getInstance(OverlayManager.class);
        assertEquals(List.of(injector.getInstance(RunecrafterInfoBox.class)), overlays.getOverlays());
        assertFalse(plugin.isRunning());
        assertEquals(-1, tracker.getEssenceCount());

        plugin.shutDown();
        assertTrue(overlays.getOverlays().isEmpty());
    }

    @Test
    void initializationWithoutFragmentsStartsTheRunAndEndsTheTick() {
        place(8975, 1761, 3872, true);
        stand(1761, 3870, -1, false);

        tick();

        assertTrue(plugin.isRunning());
        assertEquals(0, tracker.getEssenceCount());
        assertEquals("Initialization", plugin.getManager().getCurrentTask());
        assertEquals(List.of(), asked(), "no later task runs in the tick the initialization acted");

        // The run is now marked started with the count at 0, so this tick passes the
        // initialization.
        tick();
        assertEquals("Mining Essence Blocks", plugin.getManager().getCurrentTask());
    }

    @Test
    void initializationWithFragmentsAndNoDialogChecksTheFragments() {
        Item fragments = hold(FRAGMENTS, 1);

        tick();

        assertEquals(List.of("interact " + fragments), asked());
        assertEquals(-1, tracker.getEssenceCount());
    }

    @Test
    void initializationWithAnEmptyDialogMarksTheCountUnread() {
        hold(FRAGMENTS, 1);
        // An open dialog with null text, unlike the test above, where no dialog is open.
        Game.dialog = new Widget(null);

        tick();

        assertEquals(-1, tracker.getEssenceCount(), "the next tick reads the dialog again");
        assertFalse(plugin.isRunning());
        assertEquals(List.of(), asked());
    }

    @Test
    void miningInteractsWithTheRunestoneOnlyWhileIdle() {
        run(0);
        TileObject far = place(8975, 1775, 3870, true);
        // This object is 10 tiles from the player at x 1761, against 14 for far, so getNearest
        // returns it; at 11 tiles, in the next test, the plug-in walks instead.
        TileObject runestone = place(8975, 1771, 3870, true);
        stand(1761, 3870, -1, false);

        tick();
        assertEquals(List.of("interact " + runestone), asked());
        assertEquals("Mining Essence Blocks", plugin.getManager().getCurrentTask());

        Game.actions.clear();
        // With animation 624 rather than -1, the idle value, the tick makes no request.
        stand(1761, 3870, 624, false);
        tick();
        assertEquals(List.of(), asked());
    }

    @Test
    void miningWithoutARunestoneInReachGoesToTheEntrance() {
        run(0);
        place(8975, 1772, 3870, true);
        stand(1761, 3870, -1, false);
        String toEntrance = "walkTo " + new WorldPoint(1761, 3852, 0);

        tick();
        assertEquals(List.of(toEntrance), asked());

        // 1 tile away but unreachable, so the walk repeats; actions were not cleared, hence two
        // entries.
        place(8975, 1762, 3870, false);
        tick();
        assertEquals(List.of(toEntrance, toEntrance), asked());

        Game.actions.clear();
        // The passage is 10 tiles from the tile the player moves to next.
        TileObject passage = place(34741, 1730, 3880, true);
        stand(1720, 3880, -1, false);
        tick();
        assertEquals(List.of("interact " + passage), asked());
    }

    @Test
    void darkEssenceIsMadeAtTheNearbyAltar() {
        run(0);
        // 28 blocks fill the inventory, since Inventory.isFull counts 28 items as full.
        hold(DENSE_BLOCK, 28);
        TileObject altar = place(27979, 1718, 3887, true);
        // The altar is 5 tiles away here; at 6, in the next test, the plug-in walks instead.
        stand(1718, 3882, -1, false);

        tick();

        assertEquals(List.of("interact " + altar), asked());
        assertEquals("Creating Dark Essence", plugin.getManager().getCurrentTask());
    }

    @Test
    void darkEssenceWalksToTheAltarOnlyWhenNotMoving() {
        run(0);
        hold(DENSE_BLOCK, 28);
        place(27979, 1718, 3888, true);
        // Moving makes Movement.shouldWalk false, so no walk is asked until the player stands
        // still.
        stand(1718, 3882, -1, true);

        tick();
        assertEquals(List.of(), asked());

        stand(1718, 3882, -1, false);
        tick();
        assertEquals(List.of("walkTo " + new WorldPoint(1718, 3882, 0)), asked());
    }

    @Test
    void chisellingUsesAtMostEightBlocksOnTheChisel() {
        Item chisel = hold(CHISEL, 1);
        hold(DARK_BLOCK, 10);
        // With the chisel and 10 blocks this makes 28 items, a full inventory.
        hold(556, 17);
        run(0);
        assertTrue(tracker.getEssenceCount() < tracker.getMissingEssence());

        tick();

        // Ten blocks are held, so the limit of 8, not the block count, sets the number of
        // requests.
        assertEquals(8, Game.actions.size());
        for (Game.Action action : Game.actions) {
            assertEquals("useOn", action.what());
            assertEquals(DARK_BLOCK, ((Item) action.on()).getId());
            assertEquals(chisel, action.with());
        }
        assertEquals("Breaking Essence Blocks", plugin.getManager().getCurrentTask());
    }

    @Test
    void craftingInteractsWithTheAltarOrWalksToIt() {
        hold(CHISEL, 1);
        hold(DARK_BLOCK, 27);
        // With the count at getMissingEssence, the tick crafts rather than chisels.
        run(tracker.getMissingEssence());
        TileObject altar = place(27978, 1719, 3830, true);
        stand(1719, 3826, -1, false);

        tick();
        assertEquals(List.of("interact " + altar), asked());
        assertEquals("Crafting Blood Runes", plugin.getManager().getCurrentTask());

        Game.actions.clear();
        // Cleared first: both altars would lie 4 tiles away, and on a tie getNearest keeps the
        // earlier, reachable one.
        Game.objects.clear();
        place(27978, 1719, 3830, false);
        tick();
        assertEquals(List.of("walkTo " + new WorldPoint(1719, 3828, 0)), asked());
    }

    @Test
    void bloodEssenceIsActivatedOnlyWhenNoneIsActiveAndThereIsRoom() {
        // The count is set without setRunning; a count of 0 is enough for the tick to reach the
        // activation.
        tracker.setEssenceCount(0);
        Item essence = hold(BLOOD_ESSENCE, 1);

        tick();
        assertEquals(List.of("interact " + essence), asked());
        assertEquals("Activating Blood Essence", plugin.getManager().getCurrentTask());

        Game.actions.clear();
        hold(ACTIVE_BLOOD_ESSENCE, 1);
        tick();
        assertEquals(List.of(), asked());

        Game.inventory.clear();
        // 28 items leave no free slot, so nothing is activated.
        hold(BLOOD_ESSENCE, 28);
        tick();
        assertEquals(List.of(), asked());
    }

    @Test
    void inventoryChangesUpdateTheCountRunesAndProfit() {
        tracker.setEssenceCount(12);
        // At 300 each, 50 crafted runes give 50 × 300 = 15000 profit.
        Game.prices.put(ItemID.BLOOD_RUNE, 300);

        post(ChangeType.ITEM_REMOVED, FRAGMENTS, 60);
        assertEquals(0, tracker.getEssenceCount());
        post(ChangeType.ITEM_REMOVED, DARK_BLOCK, 1);
        post(ChangeType.ITEM_ADDED, DARK_BLOCK, 1);
        assertEquals(4, tracker.getEssenceCount());

        post(ChangeType.ITEM_ADDED, ItemID.BLOOD_RUNE, 50);
        // Removing the runes afterwards does not lower the crafted total of 50.
        post(ChangeType.ITEM_REMOVED, ItemID.BLOOD_RUNE, 50);
        assertEquals(50, plugin.getRunesCrafted());
        assertEquals(15000, plugin.getProfit());
    }
}
