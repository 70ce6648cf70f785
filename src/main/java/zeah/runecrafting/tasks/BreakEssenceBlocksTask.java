package zeah.runecrafting.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Breaking Essence Blocks")
public class BreakEssenceBlocksTask extends Task {
    private final ZeahDialogHandler handler;
    private final SquireZeahRunecrafter runecrafter;

    private static final int MAX_BATCH;

    private static int[] intTable;

    @Inject
    public BreakEssenceBlocksTask(ZeahDialogHandler handler, SquireZeahRunecrafter runecrafter) {
        this.handler = handler;
        this.runecrafter = runecrafter;
    }

    private void useEssenceOnItems(List<Item> items) {
        int batch = Math.min(MAX_BATCH, items.size());

        for (int i = intTable[0]; isLessThan(i, batch); i++) {
            Item item = items.get(i);
            int[] chisel = new int[intTable[1]];
            chisel[intTable[0]] = intTable[4];
            item.useOn(Inventory.getFirst(chisel));
        }
    }

    private static boolean isGreaterOrEqual(int v1, int v2) {
        return v1>=v2;
    }

    private boolean isEssenceReady() {
        int readyFlag = (isGreaterOrEqual(handler.getEssenceCount(), handler.getMissingEssence())) ? (72 ^ 0x25) : (33 ^ 0x1d);
        return (1 & readyFlag) != 0;
    }

    private static boolean isLessThan(int v1, int v2) {
        return v1 < v2;
    }

    private static void initIntTable() {
        intTable = new int[5];
        intTable[0] = (63 + 64 - -35 + 35 ^ 109 + 39 - 47 + 54) & (8 ^ 0x4f ^ (0x17 ^ 0xe) ^ -" ".length());
        intTable[1] = " ".length();
        intTable[2] = ~0xb51 & 0x3fd7;
        intTable[3] = 0x55 ^ 0x5d;
        intTable[4] = -(~0x202 & 0x5b23) & (~0x2000 & 0x7ffb);
    }

    @Override
    public boolean run() {
        if (runecrafter.isRunning() && !isEssenceReady()) {
            List<Item> items = getEssenceItems();
            if (items.isEmpty()) return intTable[0] != 0;
            useEssenceOnItems(items);
            return (" ".length() & ~0) != 0;
        }
        return intTable[0] != 0;
    }

    private List<Item> getEssenceItems() {
        int[] items = new int[intTable[1]];
        items[intTable[0]] = intTable[2];
        return Inventory.getAll(items);
    }

    static {
        initIntTable();
        MAX_BATCH = intTable[3];
    }
}
