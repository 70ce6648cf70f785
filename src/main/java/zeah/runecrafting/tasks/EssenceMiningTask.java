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

@TaskDesc(name = "Mining Essence Blocks")
public class EssenceMiningTask extends Task {

    private static final WorldPoint minePoint = new WorldPoint(1761, 3875, 0);

    private static final WorldArea bloodAltarArea = new WorldArea(
            1710,
            3821,
            18,
            17,
            0
    );

    private final SquireZeahRunecrafter runecrafter;
    private final ZeahDialogHandler essenceState;

    private static String[] interactActions;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    private static boolean equal(int a, int b) {
        return a == b;
    }

    private static String decodeXor(String encoded, String key) {
        byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(decodedBytes, StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];

        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;
        int i = constants[0];
        while (lessThan(i, length)) {
            char encryptedChar = encodedChars[i];
            char decryptedChar = (char) (encryptedChar ^ keyChars[keyIndex % keyChars.length]);
            result.append(decryptedChar);
            keyIndex++;
            i++;
        }

        return String.valueOf(result);
    }

    private boolean isInventoryFull() {
        return Inventory.isFull();
    }

    private static boolean greaterThan(int a, int b) {
        return a > b;
    }

    private boolean canStop() {
        return !(!isRunecrafterStopped()
                && !hasEssenceAtAltar()
                && !isInventoryFull()
                && !isDepositNeeded());
    }

    private void returnToArea() {
        if (isFarFromEntrance() &&
                entranceArea.contains(Players.getLocal())) {
            mineFallbackVein();
        } else {
            Movement.walkTo(entrancePoint);
        }
    }

    private boolean isDepositNeeded() {
        return equal(essenceState.getEssenceCount(), essenceState.getMissingEssence()) &&
                Inventory.isFull();
    }

    private static boolean notNull(Object obj) {
        return obj != null;
    }

    private TileObject findNearestRock() {
        TileObject rock = TileObjects.getNearest(object ->
                equal(object.getActualId(),
                        constants[7]) &&
                        lessOrEqual(
                                object.distanceTo(Players.getLocal().getWorldLocation()),
                                constants[8])
        );

        return (notNull(rock) && Reachable.isInteractable(rock)) ? rock : null;
    }

    private boolean hasEssenceAtAltar() {
        return bloodAltarArea.contains(Players.getLocal()) &&
                (Inventory.contains(new int[]{constants[2]}) ||
                        Inventory.contains(new int[]{constants[3]}));
    }

    private boolean isFarFromEntrance() {
        return greaterThan(
                entrancePoint.distanceTo(Players.getLocal().getWorldLocation()),
                constants[5]
        );
    }

    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
    }

    private boolean isRunecrafterStopped() {
        return !runecrafter.isRunning();
    }

    @Inject
    public EssenceMiningTask(ZeahDialogHandler essenceState, SquireZeahRunecrafter runecrafter) {
        this.essenceState = essenceState;
        this.runecrafter = runecrafter;
    }

    private void mineObject(TileObject object) {
        // Only interact while the player is idle (no animation)
        if (equal(Players.getLocal().getAnimation(), constants[4])) {
            object.interact(interactActions[constants[0]]);
        }
    }

    private void mineOrReturn() {
        TileObject rock = findNearestRock();
        if (notNull(rock)) {
            mineObject(rock);
        } else {
            returnToArea();
        }
    }

    private void mineFallbackVein() {
        TileObject fallback = TileObjects.getNearest(
                constants[6]
        );

        if (notNull(fallback)) {
            fallback.interact(interactActions[constants[1]]);
        } else {
            Movement.walkTo(minePoint);
        }
    }

    public boolean run() {
        if (canStop()) {
            return constants[0] != 0;
        }

        mineOrReturn();
        return constants[1] != 0;
    }

    // Lookup table of item ids, object ids, distances and coordinates used by this task
    private static void initConstants() {
        constants = new int[20];

        constants[0] = 0;
        constants[1] = 1;
        constants[2] = ItemID.DARK_ESSENCE_FRAGMENTS;
        constants[3] = ItemID.DARK_ESSENCE_BLOCK;
        constants[4] = -1;
        constants[5] = 20;
        constants[6] = 34741;
        constants[7] = 8975;
        constants[8] = 10;
        constants[9] = 1761;
        constants[10] = 3852;
        constants[11] = 3875;
        constants[12] = 1710;
        constants[13] = 3821;
        constants[14] = 18;
        constants[15] = 17;
        constants[16] = 1708;
        constants[17] = 3871;
        constants[18] = 55;
        constants[19] = 2;
    }

    private static final WorldPoint entrancePoint =
            new WorldPoint(constants[9], constants[10], constants[0]);

    private static final WorldArea entranceArea = new WorldArea(
            constants[16],
            constants[17],
            constants[18],
            constants[15],
            constants[0]
    );

    private static String decryptAes(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyHash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyHash, "");
            Cipher cipher;
            cipher = Cipher.getInstance("");
            cipher.init(constants[19], keySpec);
            byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        interactActions = new String[constants[19]];

        String part1 = "";
        String secret1 = "";
        interactActions[constants[0]] = decodeXor(part1, secret1);

        String part2 = "";
        String passphrase = "";
        interactActions[constants[1]] = decryptAes(part2, passphrase);
    }
}
