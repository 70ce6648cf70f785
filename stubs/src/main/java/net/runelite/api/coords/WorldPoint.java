// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.api.coords;

public record WorldPoint(int x, int y, int plane) {
    /** The tile distance: the larger of the two axis distances, or Integer.MAX_VALUE on another plane. */
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    @Override
    public String toString() {
        // Prints "(x, y, plane)"; the library's form names the fields.
        return "(" + x + ", " + y + ", " + plane + ")";
    }
}
