// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.client.ui.overlay.components;

/**
 * Texts only; the client's component also takes colours.
 */
public record LineComponent(String left, String right) {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String left;
        private String right;

        public Builder left(String left) {
            this.left = left;
            return this;
        }

        public Builder right(String right) {
            this.right = right;
            return this;
        }

        public LineComponent build() {
            return new LineComponent(left, right);
        }
    }
}
