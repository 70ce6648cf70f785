// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.client.ui.overlay;

/**
 * One position only; the client's enum has several.
 */
public enum OverlayPosition {
    BOTTOM_LEFT
}
