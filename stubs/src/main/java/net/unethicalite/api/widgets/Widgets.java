// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import standin.Game;

public final class Widgets {
    private Widgets() {
    }

    /** The open dialog's text widget, or null while no dialog is open. */
    public static Widget get(WidgetInfo info) {
        return info == WidgetInfo.DIALOG_SPRITE_TEXT ? Game.dialog : null;
    }
}
