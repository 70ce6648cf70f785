// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.api.widgets;

public class Widget {
    private final String text;

    public Widget(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
