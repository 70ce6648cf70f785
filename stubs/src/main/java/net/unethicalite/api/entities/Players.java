// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import standin.Game;

public final class Players {
    private Players() {
    }

    public static Player getLocal() {
        return Game.player;
    }
}
