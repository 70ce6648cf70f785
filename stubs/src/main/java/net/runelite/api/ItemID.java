// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.api;

/**
 * Holds only three of the library's constants.
 */
public final class ItemID {
    public static final int BLOOD_RUNE = 565;
    public static final int DARK_ESSENCE_FRAGMENTS = 7938;
    public static final int DARK_ESSENCE_BLOCK = 13446;

    private ItemID() {
    }
}
