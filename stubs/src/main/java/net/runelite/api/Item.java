// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.api;

import standin.Game;

public class Item {
    private final int id;
    private final String name;

    public Item(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void interact(String action) {
        // Only records the request; the client's item acts in the game.
        Game.act("interact", this, action);
    }

    public void useOn(Item target) {
        Game.act("useOn", this, target);
    }

    @Override
    public String toString() {
        return "item " + id + " (" + name + ")";
    }
}
