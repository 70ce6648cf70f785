// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.unethicalite.api.game;

import standin.Game;

public final class Prices {
    private Prices() {
    }

    /** The scene's price of the item, 0 when it has none. */
    public static int getItemPrice(int itemId) {
        return Game.prices.getOrDefault(itemId, 0);
    }
}
