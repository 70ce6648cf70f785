// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.client.plugins;

public abstract class Plugin {
    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }
}
