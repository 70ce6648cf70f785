// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.Item;
import standin.Game;

public final class Inventory {
    private static final int SIZE = 28;

    private Inventory() {
    }

    public static boolean isFull() {
        return Game.inventory.size() >= SIZE;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static boolean contains(Predicate<Item> filter) {
        return Game.inventory.stream().anyMatch(filter);
    }

    public static Item getFirst(int... ids) {
        return getAll(ids).stream().findFirst().orElse(null);
    }

    public static List<Item> getAll(int... ids) {
        return Game.inventory.stream()
                .filter(item -> IntStream.of(ids).anyMatch(id -> id == item.getId()))
                .collect(Collectors.toList());
    }
}
