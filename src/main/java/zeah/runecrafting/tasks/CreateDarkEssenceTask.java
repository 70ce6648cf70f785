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

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Creating Dark Essence"
)
public class CreateDarkEssenceTask extends Task {
    private final SquireZeahRunecrafter runecrafter;
    private static int[] intConstants;
    private static final WorldPoint riftPoint;
    private static final int searchRadius;
    private static String[] stringConstants;

    private static void initIntConstants() {
        intConstants = new int[8];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 13445;
        intConstants[3] = 5;
        intConstants[4] = 27979;
        intConstants[5] = 1718;
        intConstants[6] = 3882;
        intConstants[7] = Cipher.DECRYPT_MODE;
    }

    static {
        // The integer table has to be filled first, because the string table is sized from it and
        // decryptString reads its cipher mode from index 7.
        initIntConstants();
        initStringConstants();
        searchRadius = intConstants[3];
        riftPoint = new WorldPoint(intConstants[5], intConstants[6], intConstants[0]);
    }

    private static boolean isLessOrEqual(int first, int second) {
        return first <= second;
    }

    @Inject
    public CreateDarkEssenceTask(SquireZeahRunecrafter runecrafter) {
        this.runecrafter = runecrafter;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decryptString("ggXR2GUENIK1U8Txmif/Rg==", "cenQV");
    }

    private void interactWithRift() {
        TileObject rift = this.findNearestRift();
        if (rift != null) {
            rift.interact(stringConstants[intConstants[0]]);
        } else {
            this.walkToRift();
        }

    }

    /**
     * Only objects with ID intConstants[4] within 5 tiles of the player count. Anything farther
     * gives null, and the caller then walks to riftPoint.
     */
    private TileObject findNearestRift() {
        return TileObjects.getNearest((object) -> {
            return isLessOrEqual(object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), searchRadius) && intEquals(object.getId(), intConstants[4]);
        });
    }

    /**
     * Ready means a full inventory that also contains item intConstants[2].
     */
    private boolean isInventoryReady() {
        return Inventory.isFull() && Inventory.contains(intConstants[2]);
    }

    /**
     * Walks only when Movement.shouldWalk() allows it, so otherwise this call does nothing.
     */
    private void walkToRift() {
        if (Movement.shouldWalk()) {
            Movement.walkTo(riftPoint);
        }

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
            cipher.init(intConstants[7], keySpec);
            byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean intEquals(int first, int second) {
        return first == second;
    }

    /**
     * Returns true whenever the inventory is ready, even if this call only walked or did nothing
     * because walking was not due.
     */
    public boolean run() {
        if (this.runecrafter.isRunning() && this.isInventoryReady()) {
            this.interactWithRift();
            return true;
        } else {
            return false;
        }
    }
}
