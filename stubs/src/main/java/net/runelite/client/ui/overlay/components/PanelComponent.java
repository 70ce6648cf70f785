// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent {
    /**
     * Any object is accepted; the client's list holds only renderable components.
     */
    private final List<Object> children = new ArrayList<>();
    private Dimension preferredSize = new Dimension();

    /** The stand-in draws nothing, so the border is not kept. */
    public void setBorder(Rectangle border) {
    }

    public List<Object> getChildren() {
        return children;
    }

    public Dimension getPreferredSize() {
        return preferredSize;
    }

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }
}
