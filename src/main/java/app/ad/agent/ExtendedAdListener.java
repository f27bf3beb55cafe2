/*
 * Declares no members of its own and has exactly the methods of AdView.
 */
package app.ad.agent;

public interface ExtendedAdListener extends AdView {
}
