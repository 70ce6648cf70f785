package zeah.runecrafting.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ItemID;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Crafting Blood Runes"
)
public class CraftBloodRunesTask extends Task {
    private static final WorldArea bloodAltarArea;
    private final SquireZeahRunecrafter runecrafter;
    private final ZeahDialogHandler tracker;
    private static int[] intConstants;
    private static final WorldPoint altarPoint;
    private static String[] stringConstants;

    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decryptString("vbMsnSk8RXA=", "eqImi");
    }

    /**
     * True only inside the altar area when the inventory lacks item intConstants[3] but holds item
     * intConstants[4].
     */
    private boolean isInAreaWithItems() {
        return bloodAltarArea.contains(Players.getLocal()) && !Inventory.contains(intConstants[3]) && Inventory.contains(intConstants[4]);
    }

    private static boolean intEquals(int first, int second) {
        return first == second;
    }

    // True when there is neither a full load to craft nor essence to work in the altar area
    private boolean isCraftingBlocked() {
        return !this.shouldCraftRunes() && !this.isInAreaWithItems();
    }

    private static void initIntConstants() {
        intConstants = new int[13];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 13445;
        intConstants[3] = ItemID.DARK_ESSENCE_BLOCK;
        intConstants[4] = ItemID.DARK_ESSENCE_FRAGMENTS;
        intConstants[5] = 27978;
        intConstants[6] = 1710;
        intConstants[7] = 3821;
        intConstants[8] = 18;
        intConstants[9] = 17;
        intConstants[10] = 1719;
        intConstants[11] = 3828;
        intConstants[12] = Cipher.DECRYPT_MODE;
    }

    static {
        // The integer table has to be filled first, because the string table is sized from it and
        // decryptString reads its cipher mode from index 12.
        initIntConstants();
        initStringConstants();
        // The area starts at (1710, 3821) on plane 0 and spans 18 by 17 tiles, so it covers x 1710
        // to 1727 and y 3821 to 3837.
        bloodAltarArea = new WorldArea(intConstants[6], intConstants[7], intConstants[8], intConstants[9], intConstants[0]);
        altarPoint = new WorldPoint(intConstants[10], intConstants[11], intConstants[0]);
    }

    /**
     * All three must hold: no item intConstants[2] in the inventory, missing essence equal to the
     * essence count, and a full inventory.
     */
    private boolean shouldCraftRunes() {
        return !Inventory.contains(intConstants[2]) && intEquals(this.tracker.getMissingEssence(), this.tracker.getEssenceCount()) && Inventory.isFull();
    }

    /**
     * Returns null when no object with this ID is found or the nearest one cannot be interacted
     * with, which makes run walk instead.
     */
    private TileObject findNearestAltar() {
        TileObject nearest = TileObjects.getNearest(intConstants[5]);
        if (nearest != null && Reachable.isInteractable(nearest)) {
            return nearest;
        } else {
            return null;
        }
    }

    /**
     * Returns true while the plugin runs and crafting is not blocked, whether this call interacted
     * with the altar or only walked toward it.
     */
    public boolean run() {
        if (this.runecrafter.isRunning() && !this.isCraftingBlocked()) {
            TileObject altar = this.findNearestAltar();
            if (altar != null) {
                this.interactWith(altar);
            } else {
                this.walkToAltar();
            }

            return true;
        } else {
            return false;
        }
    }

    private void interactWith(TileObject object) {
        object.interact(stringConstants[intConstants[0]]);
    }

    /**
     * The key is the 16-byte MD5 digest of the key string, and mode 2 is Cipher.DECRYPT_MODE. Any
     * failure prints the stack trace and returns null.
     */
    private static String decryptString(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[12], keySpec);
            byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void walkToAltar() {
        Movement.walkTo(altarPoint);
    }

    @Inject
    public CraftBloodRunesTask(ZeahDialogHandler tracker, SquireZeahRunecrafter runecrafter) {
        this.tracker = tracker;
        this.runecrafter = runecrafter;
    }
}
