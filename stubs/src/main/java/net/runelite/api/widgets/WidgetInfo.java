// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.api.widgets;

/**
 * One constant only.
 */
public enum WidgetInfo {
    DIALOG_SPRITE_TEXT
}
