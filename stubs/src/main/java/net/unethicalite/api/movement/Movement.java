// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import standin.Game;

public final class Movement {
    private Movement() {
    }

    public static void walkTo(WorldPoint destination) {
        // Only records the request; nothing moves.
        Game.act("walkTo", destination, null);
    }

    /** True while the local player stands still. */
    public static boolean shouldWalk() {
        return !Game.player.isMoving();
    }
}
