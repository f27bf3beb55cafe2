/*
 * Contract to toggle an agent active, stop it, or report-and-show.
 */
package app.core.store.version.api.events;

public interface AdAgent{

    void setActive(boolean flag);

    void stop();

    void reportAndShow();
}
