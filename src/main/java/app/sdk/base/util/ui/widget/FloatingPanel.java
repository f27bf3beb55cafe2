package app.sdk.base.util.ui.widget;

/**
 * A floating panel over the game that lays itself out again when the screen turns.
 */
public interface FloatingPanel {
    void onConfigurationChanged();
}
