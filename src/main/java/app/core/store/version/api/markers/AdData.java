/*
 * Empty marker type; implementers take on no required methods.
 */
package app.core.store.version.api.markers;

public interface AdData {
}
