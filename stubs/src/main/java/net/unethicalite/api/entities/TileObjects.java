// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.TileObject;
import standin.Game;

public final class TileObjects {
    private TileObjects() {
    }

    /** The matching object nearest the local player, or null. */
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Game.objects.stream()
                .filter(filter)
                .min(Comparator.comparingInt(object -> object.distanceTo(Game.player.getWorldLocation())))
                .orElse(null);
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> IntStream.of(ids).anyMatch(id -> id == object.getId()));
    }
}
