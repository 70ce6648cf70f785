// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import standin.Game;

public class TileObject {
    private final int id;
    private final WorldPoint worldLocation;
    private final boolean reachable;

    public TileObject(int id, WorldPoint worldLocation, boolean reachable) {
        this.id = id;
        this.worldLocation = worldLocation;
        this.reachable = reachable;
    }

    public int getId() {
        return id;
    }

    /** The scene holds no transformed objects, so this is the id. */
    public int getActualId() {
        return id;
    }

    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    public int distanceTo(WorldPoint point) {
        return worldLocation.distanceTo(point);
    }

    public boolean isReachable() {
        return reachable;
    }

    public void interact(String action) {
        // Only records the request, where the client's object would act in the game.
        Game.act("interact", this, action);
    }

    @Override
    public String toString() {
        return "object " + id + " at " + worldLocation;
    }
}
