// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

/** The local player: its tile, its animation (-1 when idle) and whether it is moving. */
public class Player {
    private final WorldPoint worldLocation;
    private final int animation;
    private final boolean moving;

    /**
     * Fixed when built; the client's player updates as the game runs.
     */
    public Player(WorldPoint worldLocation, int animation, boolean moving) {
        this.worldLocation = worldLocation;
        this.animation = animation;
        this.moving = moving;
    }

    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    public int getAnimation() {
        return animation;
    }

    public boolean isMoving() {
        return moving;
    }
}
