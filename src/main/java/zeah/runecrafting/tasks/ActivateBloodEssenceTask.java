package zeah.runecrafting.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Activating Blood Essence")
public class ActivateBloodEssenceTask extends Task {
    private static String[] stringTable;
    private static int[] intTable;

    static {
        initIntTable();
        initStringTable();
    }

    private static boolean isLessThan(int v1, int v2) {
        return v1 < v2;
    }

    private static void initIntTable() {
        intTable = new int[4];
        intTable[0] = (0xcc ^ 0xaf) & ~(0xd5 ^ 0xb6);
        intTable[1] = " ".length();
        intTable[2] = ~0x1005 & 0x771d;
        intTable[3] = -(~0x2945 & 0x39cf) & (~0 & 0x779f);
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(String cipherText, String key) {
        cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keys = key.toCharArray();
        int keyIndex = 0;
        int len = keys.length;
        for(char c: cipherText.toCharArray()) {
            out.append((char) (c ^ keys[keyIndex % len]));
            keyIndex++;
        }
        return out.toString();
    }

    @Override
    public boolean run() {
        if (Inventory.isFull()) {
            return intTable[0] != 0;
        }

        int[] active = new int[intTable[1]];
        active[intTable[0]] = intTable[2];
        if (Inventory.contains(active)) {
            return intTable[0] != 0;
        }

        int[] items = new int[intTable[1]];
        items[intTable[0]] = intTable[3];
        if (!Inventory.contains(items)) {
            return intTable[0] != 0;
        }

        int[] toActivate = new int[intTable[1]];
        toActivate[intTable[0]] = intTable[3];
        Inventory.getFirst(toActivate).interact(stringTable[intTable[0]]);

        return (" ".length() & ~0) != 0;
    }

    private static void initStringTable() {
        stringTable = new String[intTable[1]];
        stringTable[intTable[0]] = xorDecode("", "");
    }
}
