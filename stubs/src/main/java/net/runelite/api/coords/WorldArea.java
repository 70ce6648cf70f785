// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.api.coords;

import net.runelite.api.Player;

public class WorldArea {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int plane;

    public WorldArea(int x, int y, int width, int height, int plane) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.plane = plane;
    }

    public boolean contains(Player player) {
        WorldPoint point = player.getWorldLocation();
        return point.plane() == plane
                && point.x() >= x && point.x() < x + width
                && point.y() >= y && point.y() < y + height;
    }
}
