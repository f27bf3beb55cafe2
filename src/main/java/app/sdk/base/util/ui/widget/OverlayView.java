package app.sdk.base.util.ui.widget;

/**
 * A floating view over the game that lays itself out again when the screen turns.
 */
public interface OverlayView {
    void onConfigurationChanged();
}
