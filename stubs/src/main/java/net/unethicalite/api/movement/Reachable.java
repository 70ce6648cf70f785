// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.unethicalite.api.movement;

import net.runelite.api.TileObject;

public final class Reachable {
    private Reachable() {
    }

    public static boolean isInteractable(TileObject object) {
        // Reads a flag; no path check.
        return object.isReachable();
    }
}
