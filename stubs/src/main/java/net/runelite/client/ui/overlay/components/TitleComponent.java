// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

/**
 * Text and colour only; the client's component has more fields.
 */
public record TitleComponent(String text, Color color) {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String text;
        private Color color;

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder color(Color color) {
            this.color = color;
            return this;
        }

        public TitleComponent build() {
            return new TitleComponent(text, color);
        }
    }
}
