package zeah.runecrafting.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@Singleton
public class ZeahDialogHandler {
    private final SquireZeahRunecrafter runecrafter;
    private static int[] intTable;

    private int essenceCount;

    private static final int SPARE_VALUE;

    private static final int FULL_VALUE;

    static {
        initIntTable();
        initStringTable();
        FULL_VALUE = intTable[5];
        SPARE_VALUE = intTable[10];
        INVALID_VALUE = intTable[3];
    }

    public void setEssenceCount(int essenceCount) {
        this.essenceCount = essenceCount;
    }

    private static final int INVALID_VALUE;

    private static String[] stringTable;

    private static void initStringTable() {
        stringTable = new String[intTable[10]];
        stringTable[intTable[1]] = xorDecode("", "");
        stringTable[intTable[0]] = aesDecrypt("", "");
        stringTable[intTable[4]] = xorDecode("", "");
        stringTable[intTable[9]] = xorDecode("", "");
    }

    private void interactWithItem() {
        Inventory.getFirst(intTable[2]).interact(stringTable[intTable[1]]);
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(String cipherText, String key) {
        cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keys = key.toCharArray();
        int keyIndex = intTable[1];
        int len = keys.length;
        for(char c: cipherText.toCharArray()) {
            out.append((char) (c ^ keys[keyIndex % len]));
            keyIndex++;
        }
        return out.toString();
    }

    private static String aesDecrypt(String input, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] hashedKey = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(hashedKey, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[4], secretKey);
            byte[] decoded = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Takes the number that stands between the two markers of the dialog text
    private int parseEssenceCount(String message) {
        String encoded = message.split(stringTable[intTable[0]])[intTable[0]];
        String strValue = encoded.split(stringTable[intTable[4]])[intTable[1]];
        return Integer.parseInt(strValue);
    }

    public int getMissingEssence() {
        return FULL_VALUE - countBonusItems();
    }

    public void process() {
        int[] items = new int[intTable[0]];
        items[intTable[1]] = intTable[2];
        if (!Inventory.contains(items)) {
            startWithNoEssence();
        } else if (isDialogOpen()) {
            handleDialogText(Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT).getText());
        } else {
            interactWithItem();
        }
    }

    private static boolean isLessThan(int v1, int v2) {
        return v1 < v2;
    }

    private static void initIntTable() {
        intTable = new int[11];
        intTable[0] = " ".length();
        intTable[1] = (0x18 ^ 0x60 ^ (0x6d ^ 0x3e)) & (0x11 ^ 5 ^ (0x34 ^ 0xb) ^ -" ".length());
        intTable[2] = -(~0x1341 & 0x33cb) & (~0x4060 & 0x7feb);
        intTable[3] = -(0x5e ^ 0x5f);
        intTable[4] = "  ".length();
        intTable[5] = 0x23 ^ 0x4f;
        intTable[6] = ~0x508 & 0x73d;
        intTable[7] = ~0x868 & 0x6f7e;
        intTable[8] = ~0x883 & 0x6f9b;
        intTable[9] = "   ".length();
        intTable[10] = 0x4a ^ 0x4f ^ " ".length();
    }

    // Each matching item in the inventory adds 4
    private int countBonusItems() {
        int count = intTable[1];

        int[] travelingManifest = new int[intTable[0]];
        travelingManifest[intTable[1]] = intTable[6];
        if (Inventory.contains(travelingManifest)) {
            count+=4;
        }
        if (Inventory.contains(item -> item.getName().contains(stringTable[intTable[9]]))) {
            count+=4;
        }

        int[] etheralCloak = new int[intTable[0]];
        etheralCloak[intTable[1]] = intTable[7];
        if (Inventory.contains(etheralCloak)) {
            count+=4;
        }

        int[] etheralCape = new int[intTable[0]];
        etheralCape[intTable[1]] = intTable[8];
        if (Inventory.contains(etheralCape)) {
            count+=4;
        }
        return count;
    }

    private void startWithNoEssence() {
        runecrafter.setRunning(intTable[0] != 0);
        setEssenceCount(intTable[1]);
    }

    private boolean isDialogOpen() {
        int openFlag = (isNotNull(Widgets.get(WidgetInfo.DIALOG_SPRITE_TEXT))) ? (2 ^ 3) : (4 ^ 8);
        return (3 & openFlag) != 0;
    }

    public void handleDialogText(String text) {
        if (isNull(text)) {
            setEssenceCount(intTable[3]);
        } else {
            try {
                setEssenceCount(parseEssenceCount(text));
                runecrafter.setRunning(intTable[0] != 0);
            } catch (NumberFormatException e) {
                setEssenceCount(INVALID_VALUE);
            }
        }
    }

    @Inject
    public ZeahDialogHandler(SquireZeahRunecrafter runecrafter) {
        this.runecrafter = runecrafter;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    public int getEssenceCount() {
        return essenceCount;
    }
}
