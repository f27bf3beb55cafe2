package app.sdk.base.util.ui;

import app.sdk.base.util.ui.widget.FloatingPanel;
import app.sdk.base.util.ui.widget.OverlayView;

/**
 * The floating views shown over the game, which the game activity lays out again on rotation.
 */
public final class OverlayManager {
    public static OverlayView overlayView;
    public static FloatingPanel floatingPanel;

    private OverlayManager() {
    }
}
