/*
 * Runs a blood-rune crafting plugin on a task framework. tasks() hands the framework six task
 * classes, onStart resets the shared essence count and shows the info box, and onStop removes the
 * box. Inventory events drive the counters: removed dark essence fragments reset the shared dialog
 * handler's essence count to 0, and each removed block adds 4 to it. Added blood runes raise both
 * the crafted count and the profit. The info box reads these counters back through the getters
 * when it draws.
 */
package gg.normetro.runecrafting;

import com.google.inject.Inject;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.runecrafting.overlay.RunecrafterInfoBox;

import zeah.runecrafting.tasks.ActivateBloodEssenceTask;
import zeah.runecrafting.tasks.BreakEssenceBlocksTask;
import zeah.runecrafting.tasks.CraftBloodRunesTask;
import zeah.runecrafting.tasks.CreateDarkEssenceTask;
import zeah.runecrafting.tasks.EssenceMiningTask;
import zeah.runecrafting.tasks.InitializationTask;
import zeah.runecrafting.tasks.ZeahDialogHandler;

import net.runelite.api.ItemID;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.game.Prices;

@PluginDescriptor(
        name = "Squire Zeah Runecrafter",
        enabledByDefault = false
)
public class SquireZeahRunecrafter extends SquirePlugin {
    /**
     * Running totals for the overlay; onStart does not reset them, so they keep growing across
     * restarts of the same plugin instance.
     */
    private int runesCrafted, profit;
    private boolean running;

    @Inject
    private RunecrafterInfoBox infoBox;

    @Inject
    private EventBus eventBus;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private ZeahDialogHandler tracker;

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                InitializationTask.class,
                EssenceMiningTask.class,
                CreateDarkEssenceTask.class,
                BreakEssenceBlocksTask.class,
                CraftBloodRunesTask.class,
                ActivateBloodEssenceTask.class
        };
    }

    @Override
    protected void onStart() {
        setRunning(false);
        // Starts the shared essence count at -1, below the 0 that a fragment removal sets, so the
        // tasks can tell a fresh start from an emptied inventory.
        tracker.setEssenceCount(-1);
        // Added here and removed in onStop, so the panel is only on screen between a start and a
        // stop.
        overlayManager.add(infoBox);
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event) {
    }

    @Subscribe
    public void onInventoryChanged(InventoryChanged event) {
        // Removals only adjust the essence count: from 0, removing one block gives 4 and a second
        // gives 8, while removing fragments sets it back to 0.
        if (event.getChangeType().equals(InventoryChanged.ChangeType.ITEM_REMOVED)) {
            if (event.getItemId() == ItemID.DARK_ESSENCE_FRAGMENTS) {
                tracker.setEssenceCount(0);
            }
            if (event.getItemId() == ItemID.DARK_ESSENCE_BLOCK) {
                tracker.setEssenceCount(tracker.getEssenceCount() + 4);
            }
        }
        // Only added blood runes count; runes leaving the inventory never lower the totals.
        if (event.getChangeType().equals(InventoryChanged.ChangeType.ITEM_ADDED)) {
            if (event.getItemId() == ItemID.BLOOD_RUNE) {
                setRunesCrafted(getRunesCrafted() + event.getAmount());
                // Profit is valued at the price looked up when the runes arrive, for example 10
                // runes at 300 each add 3000.
                setProfit(getProfit() + (Prices.getItemPrice(event.getItemId()) * event.getAmount()));
            }
        }
    }

    public int getRunesCrafted() {
        return runesCrafted;
    }

    public void setRunesCrafted(int runesCrafted) {
        this.runesCrafted = runesCrafted;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }
}
