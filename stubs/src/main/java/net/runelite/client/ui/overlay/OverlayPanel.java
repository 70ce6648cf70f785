// Stand-in for the game client (see README): not the real client, only what the plug-in calls.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

/** The renderer is not rebuilt: rendering gives the panel's size and clears its children, as after each frame. */
public abstract class OverlayPanel {
    protected final PanelComponent panelComponent = new PanelComponent();

    /** Where the client draws the overlay; the stand-in draws nothing, so it is not kept. */
    public void setPosition(OverlayPosition position) {
    }

    public Dimension render(Graphics2D graphics) {
        Dimension size = panelComponent.getPreferredSize();
        panelComponent.getChildren().clear();
        return size;
    }
}
